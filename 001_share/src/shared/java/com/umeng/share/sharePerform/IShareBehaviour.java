package com.umeng.share.sharePerform;

import com.umeng.share.config.IShareData;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * An implementation set through ShareAllConfig.setiShareBehaviour replaces the default behaviour.
 * Platform, data and listener are passed on each call.
 */
public interface IShareBehaviour {
    /**
     * 调用默认的分享行为
     *
     * @param shareMedia    分享行为
     * @param mShareData    分享数据
     * @param shareListener 分享监听
     */

    public void shareDefultAction(SHARE_MEDIA shareMedia, IShareData mShareData, IShareListener shareListener);
}
