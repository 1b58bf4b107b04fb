/*
 * Turns an IShareData into a UMeng share for one platform through a ShareExecutor that is created
 * lazily and then reused. Each call sets the platform and listener on the executor, fills in a
 * description from a string template, chooses an image, and then picks the share form: SINA gets
 * text with an image, and other platforms get a web link, or text with an image when there is no
 * link.
 */
package com.umeng.share.sharePerform;

import android.app.Activity;
import android.text.TextUtils;

import com.umeng.share.R;
import com.umeng.share.config.IShareData;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class DefultShareBehaviour implements IShareBehaviour {

    /**
     * Appended before the download URL, and only when appDownLoadUrl is not empty.
     */
    public static final String HINT_MORE = ",更多精彩请下载 ";

    private String appDownLoadUrl;
    private Activity mActivity;
    private ShareExecutor mShareExecutor;

    public DefultShareBehaviour(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public String getAppDownLoadUrl() {
        return appDownLoadUrl;
    }

    public void setAppDownLoadUrl(String appDownLoadUrl) {
        this.appDownLoadUrl = appDownLoadUrl;
    }

    @Override
    public void shareDefultAction(SHARE_MEDIA shareMedia, IShareData mShareData, IShareListener shareListener) {
        // Returns without doing anything on null input, so the listener gets no callback at all.
        if (null == shareMedia || null == mShareData || null == mActivity) {
            return;
        }
        // The executor is kept across calls. Its platform and listener are reset on each call
        // before any share method reads them.
        if (null == mShareExecutor) {
            mShareExecutor = new ShareExecutor(mActivity);
        }
        mShareExecutor.shareMedia(shareMedia);
        mShareExecutor.setShareListener(shareListener);
        UMImage image = null;
        UMImage thumb = null;
        String shareTitle = mShareData.getShareTitle();
        String desc = mShareData.getShareContent();
        String link = mShareData.getShareUrl();
        String shareImage = mShareData.getShareImage();
        String sharePrefix = mActivity.getResources().getString(R.string.share_description_template);
        String appName = mActivity.getResources().getString(R.string.app_name);
        // The template takes three arguments: the content, the app name and the download suffix.
        // Empty or null content is replaced with "" so that it does not print as "null". With
        // appDownLoadUrl "u", the third argument becomes HINT_MORE + "u".
        if (TextUtils.isEmpty(desc)) {
            desc = String.format(sharePrefix, "", appName, TextUtils.isEmpty(appDownLoadUrl) ? "" : HINT_MORE + appDownLoadUrl);
        } else {
            desc = String.format(sharePrefix, desc, appName, TextUtils.isEmpty(appDownLoadUrl) ? "" : HINT_MORE + appDownLoadUrl);
        }
        // A remote image is used only when the URL is not empty and does not contain
        // "news_default". Otherwise the launcher icon is used. The thumbnail uses the same test
        // but gets its own UMImage.
        if (!TextUtils.isEmpty(shareImage) && shareImage.indexOf("news_default") <= -1) {
            image = mShareExecutor.getUMImage(shareImage);
        } else {
            image = mShareExecutor.getUMImage(R.mipmap.ic_launcher);
        }
        if (!TextUtils.isEmpty(shareImage) && shareImage.indexOf("news_default") <= -1) {
            thumb = mShareExecutor.getUMImage(shareImage);
        } else {
            thumb = mShareExecutor.getUMImage(R.mipmap.ic_launcher);
        }
        /** 新浪微博与其他平台分享行为不一样*/
        if (shareMedia == SHARE_MEDIA.SINA) {
            // SINA shares plain text made of the title in 『』, then the link, then the description,
            // never a web card.
            mShareExecutor.shareTextWithImage(shareTitle, "『" + shareTitle + '』' + link + desc, image, thumb);
        } else {
            if (TextUtils.isEmpty(link)) {
                mShareExecutor.shareTextWithImage(shareTitle, desc, image, thumb);
            } else {
                // Shares a web card. The image serves as the card thumbnail, and thumb is not used
                // on this path.
                mShareExecutor.shareWebLink(link, shareTitle, desc, image);
            }
        }
    }
}
