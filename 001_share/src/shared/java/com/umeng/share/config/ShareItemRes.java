/*
 * Holds the display data for a share item: its normal icon resource, its icon for the uninstalled
 * case, and its name. The int resources default to 0 when never set. Each value has a plain setter
 * and also a chainable form that returns this. The chainable forms are declared to return
 * ShareItemRes, so a chain started on a ShareItemInfo loses the subclass type unless it is cast
 * back.
 */
package com.umeng.share.config;

public class ShareItemRes {

    /**
     * 不需要关心包名
     */
    public static final String NOT_NEED_CARE_PACKAGE_NAME = "NOT_NEED_CARE_PACKAGE_NAME";
    /**
     * Image的Res
     */
    protected int shareMediaImageRes;
    /**
     * 未安装的图标
     */
    protected int shareMediaUnInstallImageRes;
    /**
     * 名字
     */
    protected String shareMediaName;

    public int getShareMediaImageRes() {
        return shareMediaImageRes;
    }

    public void setShareMediaImageRes(int shareMediaImageRes) {
        this.shareMediaImageRes = shareMediaImageRes;
    }

    public String getShareMediaName() {
        return shareMediaName;
    }

    public void setShareMediaName(String shareMediaName) {
        this.shareMediaName = shareMediaName;
    }

    public int getShareMediaUnInstallImageRes() {
        return shareMediaUnInstallImageRes;
    }

    public void setShareMediaUnInstallImageRes(int shareMediaUnInstallImageRes) {
        this.shareMediaUnInstallImageRes = shareMediaUnInstallImageRes;
    }

    /**
     * Chainable form, for example new ShareItemRes().shareMediaImageRes(a).shareMediaName(n).
     */
    public ShareItemRes shareMediaImageRes(int shareMediaImageRes) {
        this.shareMediaImageRes = shareMediaImageRes;
        return this;
    }

    public ShareItemRes shareMediaUnInstallImageRes(int shareMediaUnInstallImageRes) {
        this.shareMediaUnInstallImageRes = shareMediaUnInstallImageRes;
        return this;
    }

    public ShareItemRes shareMediaName(String shareMediaName) {
        this.shareMediaName = shareMediaName;
        return this;
    }


}
