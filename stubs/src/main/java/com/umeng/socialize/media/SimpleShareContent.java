/* Stand-in for the Umeng share SDK (not served here): the text and image a platform handler shares. */
package com.umeng.socialize.media;

import android.text.TextUtils;

import com.umeng.socialize.ShareContent;

public class SimpleShareContent {
    private final ShareContent mShareContent;

    public SimpleShareContent(ShareContent shareContent) {
        this.mShareContent = shareContent;
    }

    /**
     * The text; a web page, video or music adds its description and link.
     */
    public String getText() {
        BaseMediaObject media = mShareContent.mMedia;
        if (media == null || media instanceof UMImage) {
            return mShareContent.mText;
        }
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{mShareContent.mText, media.getDescription(), media.toUrl()}) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() > 0 ? " " : "").append(part);
            }
        }
        return text.toString();
    }

    public UMImage getImage() {
        return mShareContent.mMedia instanceof UMImage ? (UMImage) mShareContent.mMedia : null;
    }
}
