/*
 * Mutable settings holder for one share action: data source, target platforms, board layout and
 * look, install and H5 checks, behaviour and listener callbacks, and extra board items. It holds
 * no logic of its own; every field is set and read through plain accessors with no validation.
 * Unset ints read as 0, booleans as false and objects as null, except the board mode, which starts
 * as the page mode.
 */
package com.umeng.share.config;

import android.view.View;

import com.umeng.share.sharePerform.IShareBehaviour;
import com.umeng.share.sharePerform.IShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.List;

public class ShareAllConfig {
    /**
     * Values for shareBoardMode; the setter does not restrict the field to these two.
     */
    public final static int SHARE_BOARD_MODE_GRID=2;
    public final static int SHARE_BOARD_MODE_PAGE=1;
    /**
     * 配置分享数据源
     */
    private IShareData shareData;

    /**
     * 配置要分享平台
     */
    private SHARE_MEDIA[] shareMedias;
    /**
     * 配置是否使用分享面板
     */
    private boolean withShareBoard;
    /**
     * 配置分享前是否校验是否安装
     */
    private boolean withInstallCheck;
    /**
     * 配置分享面板布局的行数
     */
    private int rowCount;
    /**
     * 配置分享面板布局的列数
     */
    private int maxColumn;

    /**
     * 当前分享面板模式
     */
    private int shareBoardMode=SHARE_BOARD_MODE_PAGE;

    /**
     * 配置支持H5分享
     */
    private boolean mBuildSupportH5Action;
    /**
     * Per-platform item resources keyed by platform, null until set; the setter keeps the caller's
     * map object itself, so later edits to that map show through here.
     */
    private HashMap<SHARE_MEDIA, ShareItemRes> currentShareItemResMap;
    /**
     * 执行分享具体作用
     */
    private IShareBehaviour shareBehaviour;

    /**
     * 点击分享回调
     */
    private IShareListener shareListener;


    /**
     * 分享面板组件背景颜色
     */
    private int boardBackgroundColor;
    /**
     * 分享面板组件是否显示取消操作
     */
    private boolean hideCancelButton;

    /**
     * 分享面板自定义视图
     */
    private List<View> customView;

    public List<View> getCustomView() {
        return customView;
    }

    /**
     * Keeps the caller's list object, not a copy, so views added to it afterwards are seen by
     * readers of this config.
     */
    public void setCustomView(List<View> customView) {

        this.customView = customView;
    }

    public boolean isHideCancelButton() {
        return hideCancelButton;
    }

    public void setHideCancelButton(boolean hideCancelButton) {
        this.hideCancelButton = hideCancelButton;
    }

    public int getBoardBackgroundColor() {
        return boardBackgroundColor;
    }

    public void setBoardBackgroundColor(int boardBackgroundColor) {
        this.boardBackgroundColor = boardBackgroundColor;
    }

    /**
     * Static, so it always returns the page constant rather than this instance's current mode; use
     * getShareBoardMode for the mode actually configured.
     */
    public static int getShareBoardModePage() {
        return SHARE_BOARD_MODE_PAGE;
    }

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

    public SHARE_MEDIA[] getShareMedias() {
        return shareMedias;
    }

    public void setShareMedias(SHARE_MEDIA[] shareMedias) {
        this.shareMedias = shareMedias;
    }

    public boolean isWithShareBoard() {
        return withShareBoard;
    }

    public void setWithShareBoard(boolean withShareBoard) {
        this.withShareBoard = withShareBoard;
    }

    public boolean isWithInstallCheck() {
        return withInstallCheck;
    }

    public void setWithInstallCheck(boolean withInstallCheck) {
        this.withInstallCheck = withInstallCheck;
    }

    public int getRowCount() {
        return rowCount;
    }

    /**
     * No range check, so 0 or a negative count is stored as given; the field reads 0 until set.
     */
    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public int getMaxColumn() {
        return maxColumn;
    }

    /**
     * Same as rowCount: unchecked, and 0 until set.
     */
    public void setMaxColumn(int maxColumn) {
        this.maxColumn = maxColumn;
    }

    public int getShareBoardMode() {
        return shareBoardMode;
    }

    /**
     * Accepts any int, including values other than SHARE_BOARD_MODE_PAGE and
     * SHARE_BOARD_MODE_GRID.
     */
    public void setShareBoardMode(int shareBoardMode) {
        this.shareBoardMode = shareBoardMode;
    }



    public IShareBehaviour getShareBehaviour() {
        return shareBehaviour;
    }

    public void setShareBehaviour(IShareBehaviour shareBehaviour) {
        this.shareBehaviour = shareBehaviour;
    }

    /**
     * 配置分享链接址
     */
    private String appDownLoadUrl;

    /**
     * Declared after the accessors above but behaves like the other fields: null until
     * setAppDownLoadUrl is called.
     */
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




    public boolean isBuildSupportH5Action() {
        return mBuildSupportH5Action;
    }

    /**
     * Holds the H5 flag that ShareItemInfo.isUseWork can take as its openSupportH5Check argument;
     * false until set.
     */
    public void setBuildSupportH5Action(boolean mBuildSupportH5Action) {
        this.mBuildSupportH5Action = mBuildSupportH5Action;
    }

    /**
     * Extra board entries, each a ShareItemInfo that can carry its own insert position, tag and
     * click callback; null until set, and the caller's list is kept as is.
     */
    private List<ShareItemInfo> extraItems;

    public List<ShareItemInfo> getExtraItems() {
        return extraItems;
    }

    public void setExtraItems(List<ShareItemInfo> extraItems) {
        this.extraItems = extraItems;
    }


}
