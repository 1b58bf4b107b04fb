/* Stand-in for the Umeng share SDK (not served here): music to share; its link page is what is shared. */
package com.umeng.socialize.media;

public class UMusic extends BaseMediaObject {
    private String mTargetUrl;

    public UMusic(String musicUrl) {
        super(musicUrl);
    }

    public void setmTargetUrl(String targetUrl) {
        this.mTargetUrl = targetUrl;
    }

    @Override
    public String toUrl() {
        return mTargetUrl != null ? mTargetUrl : super.toUrl();
    }
}
