/*
 * Describes one share-board entry, either a platform item or a custom extra item, and decides
 * whether it can be used. isUseWork combines the custom flag, an installed-app query through
 * UMShareAPI and an H5 rule under which only SINA qualifies to give its answer.
 */
package com.umeng.share.config;

import android.app.Activity;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareItemInfo extends ShareItemRes {
    protected SHARE_MEDIA shareMedia;

    public SHARE_MEDIA getShareMedia() {
        return shareMedia;
    }

    public void setShareMedia(SHARE_MEDIA shareMedia) {
        this.shareMedia = shareMedia;
    }

    private boolean isExtraItemByCustom;
    private String extraItemTag;
    /**
     * Marker value for insertPosition; the field itself starts at 0, not at this value.
     */
    public final static int INSERT_POSITION_ADD=-1;
    /**
     * Returns false when no platform is set; otherwise asks UMShareAPI for the given activity
     * whether that platform's app is installed.
     */
    public boolean isInstall(Activity mActivity){
        if (shareMedia==null){
            return false;
        }else{
            return UMShareAPI.get(mActivity).isInstall(mActivity, shareMedia);
        }
    }
    /**
     * Custom extra items are never H5-capable; among platform items only SINA returns true, and a
     * null platform returns false.
     */
    public boolean isSupportH5Action(){
        if (isExtraItemByCustom){
            return false;
        }else{
            if (shareMedia==null){
                return false;
            }else if(shareMedia ==SHARE_MEDIA.SINA){
                return true;
            }else{
                return false;
            }
        }

    }

    /**
     * Custom items are always usable. With both checks on, SINA passes without its app while any
     * other platform needs it installed. With the install check off, the result is true whatever
     * the H5 flag says. With only the install check on, the app must be installed. For example,
     * SINA with (true, true) gives true; the same call for another platform gives isInstall's
     * answer.
     */
    public boolean isUseWork(Activity mActivity, boolean openInstallCheck, boolean openSupportH5Check){
        if (isExtraItemByCustom){
            return true;
        }else{
            //都开启了检测状态
            if (openInstallCheck && openSupportH5Check){
                if (isSupportH5Action()){
                    return true;
                }else{
                    return isInstall(mActivity);
                }
            }else if (!openInstallCheck){
                //未开启检测
                return true;
            }else if (!openSupportH5Check){
                //只开启了是否安装检测
                return isInstall(mActivity);
            }
        }
        return true;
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

    /**
     * Defaults to 0; compare against INSERT_POSITION_ADD to detect the -1 case.
     */
    private int insertPosition;

    public int getInsertPosition() {
        return insertPosition;
    }

    public void setInsertPosition(int insertPosition) {
        this.insertPosition = insertPosition;
    }

    private OnExtraItemClick onExtraItemClick;

    public OnExtraItemClick getOnExtraItemClick() {
        return onExtraItemClick;
    }

    public void setOnExtraItemClick(OnExtraItemClick onExtraItemClick) {
        this.onExtraItemClick = onExtraItemClick;
    }

}
