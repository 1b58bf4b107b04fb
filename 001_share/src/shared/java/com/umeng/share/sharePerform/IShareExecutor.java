/*
 * Contract for sharing one kind of content at a time: text with image, several images, a web link,
 * a video or music. It also has factory overloads that build a UMImage from a URL, a file, a
 * resource id, a bitmap or bytes. The target platform and callback are not part of this interface,
 * so implementations must hold them themselves.
 */
package com.umeng.share.sharePerform;

import android.graphics.Bitmap;

import com.umeng.socialize.media.UMImage;

import java.io.File;

/**
 * 分享执行接口，所有具体的操作由实现端决定
 */
public interface IShareExecutor {
    void shareTextWithImage(String title, String shareContent, UMImage shareImage, UMImage thumbImage);

    /**
     * The images are passed as varargs and can be several or none.
     */
    void shareMuitImage(String shareTitle, String shareContent, UMImage... shareImages);

    void shareWebLink(String shareLinkUrl, String shareTitle, String shareDescription, UMImage shareThumbImage);

    void shareVideo(String videoShareTitle, String videoShareUrl, String videoShareDescription, UMImage shareThumbImage);

    void shareMusic(String musicShareTitle, String musicUrl, String musicShareDescription, UMImage shareThumbImage, String musicShareLinkUrl);

    /**
     * 设置UMImage
     *
     * @param imageUrl Url形式
     */
    UMImage getUMImage(final String imageUrl);

    /**
     * 设置UMImage
     *
     * @param imageFile File形式
     */
    UMImage getUMImage(final File imageFile);

    /**
     * 设置UMImage
     *
     * @param imageRes Res形式
     */
    UMImage getUMImage(final int imageRes);

    /**
     * 设置UMImage
     *
     * @param imageBitmap bitmap形式
     */
    UMImage getUMImage(final Bitmap imageBitmap);

    /**
     * 设置UMImage
     *
     * @param imageBytes byte[]形式
     */
    UMImage getUMImage(final byte[] imageBytes);
}
