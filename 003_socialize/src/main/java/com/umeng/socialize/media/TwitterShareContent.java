/*
 * Wraps a ShareContent for Twitter sharing, handing it to SimpleShareContent and recording whether
 * its attached media is an image.
 */
package com.umeng.socialize.media;

import com.umeng.socialize.ShareContent;

/**
 * Twitter的ShareContent，记录分享内容是否带图片
 */
public class TwitterShareContent extends SimpleShareContent {
    public boolean isHasPic;

    public TwitterShareContent(ShareContent shareContent) {
        super(shareContent);
        isHasPic = false;
        // Only UMImage media sets the flag; null or any other media type leaves it false.
        if (shareContent.mMedia != null && shareContent.mMedia instanceof UMImage) {
            isHasPic = true;
        }
    }

}
