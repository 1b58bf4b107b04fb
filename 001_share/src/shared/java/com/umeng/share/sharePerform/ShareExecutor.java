/*
 * Implements IShareExecutor with UMeng ShareAction. The executor holds one target platform and one
 * listener as shared state, and these must be set through shareMedia and setShareListener before
 * any share method, because each one reads them. Every share method first runs checkTwitterAuth.
 * It then builds the media object, sets the platform and callback, and calls share(). Every
 * getUMImage overload sets PNG compression on the image it returns.
 */
package com.umeng.share.sharePerform;

import android.app.Activity;
import android.graphics.Bitmap;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;

import java.io.File;
import java.util.Map;

/**
 * 分享执行的默认实现
 */
public class ShareExecutor implements IShareExecutor {
    /**
     * The Activity is used for ShareAction, for UMImage and for the UMShareAPI calls.
     */
    private Activity mContext;
    /**
     * Null until shareMedia() is called. It is read by every share method and by checkTwitterAuth.
     */
    private SHARE_MEDIA shareMedia;
    private IShareListener shareListener;

    public ShareExecutor(Activity mContext) {
        this.mContext = mContext;
    }

    /**
     * Returns this, so the calls can be chained, for example new
     * ShareExecutor(a).shareMedia(SHARE_MEDIA.QQ).
     */
    public ShareExecutor shareMedia(SHARE_MEDIA shareMedia) {
        this.shareMedia = shareMedia;
        return this;
    }

    public IShareListener getShareListener() {
        return shareListener;
    }

    /**
     * Passed as the ShareAction callback on every share and may be null.
     */
    public void setShareListener(IShareListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public void shareTextWithImage(String title, String shareContent, UMImage shareImage, UMImage thumbImage) {
        // When the platform is TWITTER and not yet authorized, this starts OAuth and returns
        // without sharing or calling the listener. The share has to be triggered again after
        // authorization.
        if (!checkTwitterAuth()) {
            return;
        }
        // The thumbnail is attached only when both images are non-null. Otherwise shareImage is
        // sent as it is.
        if (null != shareImage && null != thumbImage) {
            shareImage.setThumb(thumbImage);
        }
        new ShareAction(mContext).setPlatform(shareMedia).withText(shareContent)
                .withMedia(shareImage)
                .withSubject(title)
                .setCallback(shareListener)
                .share();
    }

    @Override
    public void shareMuitImage(String shareTitle, String shareContent, UMImage... shareImages) {
        if (!checkTwitterAuth()) {
            return;
        }
        // All images go in one withMedias call, together with the text and the subject.
        new ShareAction(mContext)
                .withMedias(shareImages)
                .setPlatform(shareMedia)
                .withText(shareContent)
                .withSubject(shareTitle)
                .setCallback(shareListener)
                .share();
    }

    @Override
    public void shareWebLink(String shareLinkUrl, String shareTitle, String shareDescription, UMImage shareThumbImage) {
        if (!checkTwitterAuth()) {
            return;
        }
        // The link becomes the web media, which carries the title, thumbnail and description. No
        // separate text is set on the action.
        UMWeb web = new UMWeb(shareLinkUrl);
        web.setTitle(shareTitle);//标题
        web.setThumb(shareThumbImage);  //缩略图
        web.setDescription(shareDescription);//描述

        new ShareAction(mContext).setPlatform(shareMedia)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }

    @Override
    public void shareVideo(String videoShareTitle, String videoShareUrl, String videoShareDescription, UMImage shareThumbImage) {
        if (!checkTwitterAuth()) {
            return;
        }
        UMVideo video = new UMVideo(videoShareUrl);
        video.setTitle(videoShareTitle);//视频的标题
        video.setThumb(shareThumbImage);//视频的缩略图
        video.setDescription(videoShareDescription);//视频的描述
        new ShareAction(mContext).setPlatform(shareMedia).withMedia(video)
                .setCallback(shareListener).share();
    }

    @Override
    public void shareMusic(String musicShareTitle, String musicUrl, String musicShareDescription, UMImage shareThumbImage, String musicShareLinkUrl) {
        if (!checkTwitterAuth()) {
            return;
        }
        // musicUrl is the audio source, while musicShareLinkUrl is set as the target that opens
        // when the shared item is tapped.
        UMusic music = new UMusic(musicUrl);
        music.setTitle(musicShareTitle);//音乐的标题
        music.setThumb(shareThumbImage);//音乐的缩略图
        music.setDescription(musicShareDescription);//音乐的描述
        music.setmTargetUrl(musicShareLinkUrl);//音乐的分享跳转链接
        new ShareAction(mContext).setPlatform(shareMedia).withMedia(music)
                .setCallback(shareListener).share();
    }

    @Override
    public UMImage getUMImage(String imageUrl) {
        UMImage image = new UMImage(mContext, imageUrl);
        // Every image built here is set to PNG compression, whatever its source.
        image.compressFormat = Bitmap.CompressFormat.PNG;
        return image;
    }

    @Override
    public UMImage getUMImage(File imageFile) {
        UMImage image = new UMImage(mContext, imageFile);
        image.compressFormat = Bitmap.CompressFormat.PNG;
        return image;
    }

    @Override
    public UMImage getUMImage(int imageRes) {
        UMImage image = new UMImage(mContext, imageRes);
        image.compressFormat = Bitmap.CompressFormat.PNG;
        return image;
    }

    @Override
    public UMImage getUMImage(Bitmap imageBitmap) {
        UMImage image = new UMImage(mContext, imageBitmap);
        image.compressFormat = Bitmap.CompressFormat.PNG;
        return image;
    }

    @Override
    public UMImage getUMImage(byte[] imageBytes) {
        UMImage image = new UMImage(mContext, imageBytes);
        image.compressFormat = Bitmap.CompressFormat.PNG;
        return image;
    }

    /**
     * check twitter is auth
     *
     * @return false if sharing to twitter is not authorized yet; an authorization is started then
     */
    private boolean checkTwitterAuth() {
        // Only TWITTER is checked. Every other platform returns true at once.
        if (shareMedia == SHARE_MEDIA.TWITTER) {
            if (!UMShareAPI.get(mContext).isAuthorize(mContext, SHARE_MEDIA.TWITTER)) {
                UMShareAPI.get(mContext).doOauthVerify(mContext, SHARE_MEDIA.TWITTER, authListener);
                return false;
            }
        }
        return true;
    }

    /**
     * All four callbacks are empty, so finishing authorization does not resume the share that was
     * blocked.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
        }
    };
}
