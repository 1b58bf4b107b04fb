/*
 * Holds the settings for one share setup: the content to share, which platforms may appear,
 * whether tapping opens a share board or shares directly, how the board is laid out, an optional
 * replacement share behaviour and listener, custom extra items and per-platform icon and name
 * resources. It is a plain mutable bean. Each setter stores the given reference as is, so an
 * array, list or map that the caller changes later is seen through the getters.
 */
package com.umeng.share.config;

import com.umeng.share.sharePerform.IShareBehaviour;
import com.umeng.share.sharePerform.IShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.List;

/**
 * 分享的配置
 */
public class ShareAllConfig {

    /**
     * Values for shareBoardMode, which starts as SHARE_BOARD_MODE_PAGE. setShareBoardMode stores
     * any int it is given, and only these two values are named here.
     */
    public static final int SHARE_BOARD_MODE_PAGE = 1;
    public static final int SHARE_BOARD_MODE_GRID = 2;

    /**
     * 分享的数据
     */
    private IShareData shareData;
    /**
     * 只有在这里配置了，在Btn中才能显示对应得Item
     */
    private SHARE_MEDIA[] shareMedias;
    /**
     * 当点击分享icon的时候
     * 弹出分享面板；或者直接调用普通分享
     */
    private boolean withShareBoard;
    /**
     * 检查是否安装了；没安装的就不显示
     */
    private boolean withInstallCheck;
    /* 下面的只针对withShareBoard为true的情况*/
    /**
     * 行
     */
    private int rowCount;
    /**
     * 最多显示列
     */
    private int maxColumn;
    /**
     * 分享面板的模式：SHARE_BOARD_MODE_PAGE,SHARE_BOARD_MODE_GRID
     */
    private int shareBoardMode = SHARE_BOARD_MODE_PAGE;
    /**
     * 如果你需要更换默认的分享行为，在这里设置
     */
    private IShareBehaviour iShareBehaviour;
    /**
     * App的下载链接
     */
    private String appDownLoadUrl;
    /**
     * 分享的监听
     */
    private IShareListener shareListener;
    /**
     * 是否构造支持H5页面Action的分享项
     */
    private boolean mBuildSupportH5Action;
    /**
     * 定制的分享项
     */
    private List<ShareItemInfo> extraItems;
    /**
     * 各分享平台对应的图标和名字资源
     */
    private HashMap<SHARE_MEDIA, ShareItemRes> currentShareItemResMap;

    /**
     * Keyed by platform, so each platform has at most one icon and name entry. It stays null until
     * it is set.
     */
    public HashMap<SHARE_MEDIA, ShareItemRes> getCurrentShareItemResMap() {
        return currentShareItemResMap;
    }

    public void setCurrentShareItemResMap(HashMap<SHARE_MEDIA, ShareItemRes> currentShareItemResMap) {
        this.currentShareItemResMap = currentShareItemResMap;
    }

    public IShareData getShareData() {
        return shareData;
    }

    public void setShareData(IShareData shareData) {
        this.shareData = shareData;
    }

    /**
     * Null until set. The field's own comment says only platforms listed here get an item.
     */
    public SHARE_MEDIA[] getShareMedias() {
        return shareMedias;
    }

    public void setShareMedias(SHARE_MEDIA[] shareMedias) {
        this.shareMedias = shareMedias;
    }

    /**
     * Defaults to false because the field has no initializer, so a direct share is the default
     * until this is set.
     */
    public boolean isWithShareBoard() {
        return withShareBoard;
    }

    public void setWithShareBoard(boolean withShareBoard) {
        this.withShareBoard = withShareBoard;
    }

    /**
     * Defaults to false, so no install filtering happens unless it is turned on.
     */
    public boolean isWithInstallCheck() {
        return withInstallCheck;
    }

    public void setWithInstallCheck(boolean withInstallCheck) {
        this.withInstallCheck = withInstallCheck;
    }

    /**
     * Both rowCount and maxColumn default to 0 when never set, because they have no initializer.
     */
    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public int getMaxColumn() {
        return maxColumn;
    }

    public void setMaxColumn(int maxColumn) {
        this.maxColumn = maxColumn;
    }

    public int getShareBoardMode() {
        return shareBoardMode;
    }

    public void setShareBoardMode(int shareBoardMode) {
        this.shareBoardMode = shareBoardMode;
    }

    /**
     * Null unless set. The getter keeps the lowercase i that follows from the field name.
     */
    public IShareBehaviour getiShareBehaviour() {
        return iShareBehaviour;
    }

    public void setiShareBehaviour(IShareBehaviour iShareBehaviour) {
        this.iShareBehaviour = iShareBehaviour;
    }

    public String getAppDownLoadUrl() {
        return appDownLoadUrl;
    }

    public void setAppDownLoadUrl(String appDownLoadUrl) {
        this.appDownLoadUrl = appDownLoadUrl;
    }

    public IShareListener getShareListener() {
        return shareListener;
    }

    public void setShareListener(IShareListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * Defaults to false. The value is meant to be passed on as the H5 flag of
     * ShareItemInfo.isUseWork.
     */
    public boolean isBuildSupportH5Action() {
        return mBuildSupportH5Action;
    }

    public void setBuildSupportH5Action(boolean mBuildSupportH5Action) {
        this.mBuildSupportH5Action = mBuildSupportH5Action;
    }

    /**
     * Null until set. Each entry carries its own tag, insert position and click callback.
     */
    public List<ShareItemInfo> getExtraItems() {
        return extraItems;
    }

    public void setExtraItems(List<ShareItemInfo> extraItems) {
        this.extraItems = extraItems;
    }

}
