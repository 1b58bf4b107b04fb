/*
 * Describes one share-board entry, which is either a platform item or a custom item whose tap goes
 * to its OnExtraItemClick. The icon and name come from ShareItemRes. isUseWork decides whether the
 * entry is usable by combining the install check with the H5 check. Custom items always pass, and
 * SINA is the only platform counted as able to share through a web page.
 */
package com.umeng.share.config;

import android.app.Activity;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * for
 * --QQ
 * --QZONE
 * --SINA
 * --WEIXIN
 * --WEIXIN_CIRCLE
 */
public class ShareItemInfo extends ShareItemRes {
    /**
     * 如果insertPosition为-1的话，表示添加在最后
     */
    public static final int INSERT_POSITION_ADD = -1;
    /**
     * 行为类型
     */
    protected SHARE_MEDIA shareMedia;
    /**
     * 是否是定制项---定制项的行为就是setOnExtraItemClick的行为
     */
    private boolean isExtraItemByCustom;
    /**
     * 定制项的tag
     */
    private String extraItemTag;
    /**
     * 定制项的插入行位置
     */
    private int insertPosition;
    /**
     * 定制项的点击行为
     */
    private OnExtraItemClick onExtraItemClick;

    public SHARE_MEDIA getShareMedia() {
        return shareMedia;
    }

    public void setShareMedia(SHARE_MEDIA shareMedia) {
        this.shareMedia = shareMedia;
    }

    /**
     * Asks UMShareAPI whether the client app for this item's platform is installed on the device.
     */
    public boolean isInstall(Activity mActivity) {
        return UMShareAPI.get(mActivity).isInstall(mActivity, shareMedia);
    }


    /**
     * 是否支持H5的Action
     */
    public boolean isSupportH5Action() {
        // Custom items are ruled out first, so a custom item that also has a shareMedia set still
        // reports false.
        if (isExtraItemByCustom) {
            return false;
        }
        if (null == shareMedia) {
            return false;
        }
        // SINA is the only platform treated as H5-capable. Every other platform returns false.
        if (shareMedia == SHARE_MEDIA.SINA) {
            return true;
        }
        return false;
    }

    /**
     * Decision table: a custom item is always usable. With both flags on, SINA is usable without
     * an install check, while other platforms must be installed. For example, WEIXIN without its
     * app gives false, and SINA gives true. With only the install flag on, every platform, SINA
     * included, must be installed. With only the H5 flag on, or with neither flag, the result is
     * true.
     */
    public boolean isUseWork(Activity mActivity, final boolean openInstallCheck, final boolean openSupportH5Check) {
        //定制项的都都置为True
        if (isExtraItemByCustom) {
            return true;
        } else {
            if (openInstallCheck && openSupportH5Check) {
                if (isSupportH5Action()) {
                    return true;
                } else {
                    return isInstall(mActivity);
                }
            } else if (openInstallCheck) {
                return isInstall(mActivity);
            } else if (openSupportH5Check) {
                return true;
            } else {
                return true;
            }
        }
    }

    public boolean isExtraItemByCustom() {
        return isExtraItemByCustom;
    }

    public void setExtraItemByCustom(boolean extraItemByCustom) {
        isExtraItemByCustom = extraItemByCustom;
    }

    public String getExtraItemTag() {
        return extraItemTag;
    }

    public void setExtraItemTag(String extraItemTag) {
        this.extraItemTag = extraItemTag;
    }

    public int getInsertPosition() {
        return insertPosition;
    }

    /**
     * Defaults to 0 when never set, not INSERT_POSITION_ADD.
     */
    public void setInsertPosition(int insertPosition) {
        this.insertPosition = insertPosition;
    }

    public OnExtraItemClick getOnExtraItemClick() {
        return onExtraItemClick;
    }

    public void setOnExtraItemClick(OnExtraItemClick onExtraItemClick) {
        this.onExtraItemClick = onExtraItemClick;
    }
}
