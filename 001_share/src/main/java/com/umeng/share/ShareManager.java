/*
 * Configures and starts a share. The nested Builder collects share data, media, board layout and
 * callbacks, then build() puts them into a fresh ShareAllConfig bound to a new ShareManager along
 * with the host Activity. performShare then either opens a board bound to that config, or shares
 * at once through a behaviour. A static map holds per-media item resources for the whole process,
 * and boards consult it after a builder's own map. The constructor is private, so instances come
 * only from Builder.build, which must run before performShare.
 */
package com.umeng.share;

import android.app.Activity;

import com.umeng.share.board.ShareBoard;
import com.umeng.share.board.SharePageBoard;
import com.umeng.share.config.IShareData;
import com.umeng.share.config.OnExtraItemClick;
import com.umeng.share.config.ShareAllConfig;
import com.umeng.share.config.ShareItemInfo;
import com.umeng.share.config.ShareItemRes;
import com.umeng.share.sharePerform.DefultShareBehaviour;
import com.umeng.share.sharePerform.IShareBehaviour;
import com.umeng.share.sharePerform.IShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 分享管理器
 */

public class ShareManager {

    /**
     * Holds every setting read by performShare; Builder.build sets it, and if a caller sets it to
     * null, performShare does nothing.
     */
    private ShareAllConfig mShareAllConfig;

    public ShareAllConfig getShareAllConfig() {
        return mShareAllConfig;
    }

    public void setShareAllConfig(ShareAllConfig mShareAllConfig) {
        this.mShareAllConfig = mShareAllConfig;
    }


    /**
     * Used as the context for the board or the default behaviour; it is not checked for null here.
     */
    private Activity mActivity;

    public Activity getActivity() {
        return mActivity;
    }

    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Private so that instances come only from Builder.build, which always attaches a config and
     * the builder's activity.
     */
    private ShareManager() {

    }


    //全局渠道对应的 Item Res
    private static HashMap<SHARE_MEDIA, ShareItemRes> mGlobalShareItemResMap = new HashMap<>();

    /**
     * Returns the shared field itself, so any entries a caller puts into it change what every
     * later board shows.
     */
    public static HashMap<SHARE_MEDIA, ShareItemRes> getGlobalShareItemResMap() {
        return mGlobalShareItemResMap;
    }

    /**
     * 全局注册Item资源
     */
    public static void registerGlobalShareItemRes(SHARE_MEDIA shareMedia, ShareItemRes shareItemRes) {
        if (mGlobalShareItemResMap == null) {
            mGlobalShareItemResMap = new HashMap<>();
        }
        // Null media or null resources are ignored without error, and a second registration for
        // the same media replaces the first. Entries apply to every board built afterwards in the
        // process, unless a builder registers its own resources for that media.
        if (shareMedia != null && shareItemRes != null) {
            mGlobalShareItemResMap.put(shareMedia, shareItemRes);
        }
    }


    /**
     * 执行分享操作
     */
    public void performShare() {
        // With a board requested, the mode picks the layout: SHARE_BOARD_MODE_GRID builds a
        // ShareBoard, and any other value opens a SharePageBoard, so an unset mode (0) lands there
        // unless that constant is 0.
        if (mShareAllConfig != null && mShareAllConfig.isWithShareBoard()) {
            if (mShareAllConfig.getShareBoardMode() == ShareAllConfig.SHARE_BOARD_MODE_GRID) {
                // A new board is created on each call and bound before show, because binding is
                // what builds its item rows.
                ShareBoard mShareBoard = new ShareBoard(mActivity);
                mShareBoard.bindShareAllConfig(getShareAllConfig());
                mShareBoard.show();
            } else {
                SharePageBoard mSharePageBoard = new SharePageBoard(mActivity);
                mSharePageBoard.bindShareAllConfig(getShareAllConfig());
                mSharePageBoard.show();
            }

        } else {
            // Without a config there is nothing to share, so the call ends without doing anything.
            if (mShareAllConfig == null) {
                return;
            }
            // A caller-supplied behaviour wins; otherwise a default one is made here for this
            // single call, carrying the configured download URL.
            IShareBehaviour mShareBehaviour = mShareAllConfig.getiShareBehaviour();
            if (mShareBehaviour == null) {
                mShareBehaviour = new DefultShareBehaviour(mActivity);
                ((DefultShareBehaviour) mShareBehaviour).setAppDownLoadUrl(mShareAllConfig.getAppDownLoadUrl());
            }
            // Without a board only one media is used: the first configured one, so
            // shareMedias(WEIXIN, SINA) shares to WEIXIN, and QQ is used when none were given.
            mShareBehaviour.shareDefultAction((mShareAllConfig.getShareMedias() != null && mShareAllConfig.getShareMedias().length > 0) ?
                            mShareAllConfig.getShareMedias()[0] :
                            SHARE_MEDIA.QQ
                    , mShareAllConfig.getShareData()
                    , mShareAllConfig.getShareListener());
        }
    }


    /**
     * Collects options in plain fields without validating them; build() moves them all into a
     * fresh ShareAllConfig.
     */
    public static class Builder {
        private Activity mBuildActivity;
        private IShareData mBuildShareData;
        private boolean mBuildWithShareBoard;
        private SHARE_MEDIA[] mBuildShareMedias;
        /**
         * Defaults to true, so boards check whether each media is installed unless this is turned
         * off.
         */
        private boolean mBuildWithInstallCheck = true;
        private boolean mBuildSupportH5Action = true;
        /**
         * Left at 0 when unset; ShareBoard then uses four items per row.
         */
        private int mBuildRowCount;
        /**
         * Per-builder item resources that ShareBoard looks up before the global map, so an entry
         * here overrides a global one for the same media. It stays null until registerShareItemRes
         * is called.
         */
        private HashMap<SHARE_MEDIA, ShareItemRes> mBuildCurrentShareItemResMap;
        private int mBuildShareBoardMode;
        private int mBuildMaxColumn;
        private IShareBehaviour iShareBehaviour;
        private String appDownLoadUrl;
        private IShareListener shareListener;
        /**
         * Custom items added through extraItem, in call order; null until the first one is added.
         */
        private List<ShareItemInfo> mExtraItems;

        /**
         * The activity becomes the manager's context and, through the manager, the board's
         * context.
         */
        public Builder(Activity mActivity) {
            mBuildActivity = mActivity;
        }

        /**
         * 分享数据封装
         */
        public Builder shareData(IShareData shareData) {
            mBuildShareData = shareData;
            return this;
        }

        /**
         * 分享数据封装
         */
        public Builder shareData(final String shareTitle, final String shareDescription, final String shareLinkUrl, final String shareImageUrl) {
            // Wraps the four strings in an anonymous IShareData that returns them unchanged on
            // every call; null arguments come back as null.
            mBuildShareData = new IShareData() {
                @Override
                public String getShareTitle() {
                    return shareTitle;
                }

                @Override
                public String getShareContent() {
                    return shareDescription;
                }

                @Override
                public String getShareUrl() {
                    return shareLinkUrl;
                }

                @Override
                public String getShareImage() {
                    return shareImageUrl;
                }
            };
            return this;
        }

        /**
         * 需要分享的渠道
         */
        public Builder shareMedias(SHARE_MEDIA... shareMedias) {
            // Keeps the varargs array as given; a null or empty array makes ShareBoard fall back
            // to six built-in media, and makes the no-board path use QQ.
            mBuildShareMedias = shareMedias;
            return this;
        }


        /**
         * 是否是用分享面板
         */
        public Builder withShareBoard(boolean withShareBoard) {
            // False by default, which makes performShare share straight to one media with no panel
            // shown.
            mBuildWithShareBoard = withShareBoard;
            return this;
        }

        /**
         * 是否在分享前去检查渠道是否已经安装
         */
        public Builder withInstallCheck(boolean withInstallCheck) {
            mBuildWithInstallCheck = withInstallCheck;
            return this;
        }

        /**
         * 分享面板每一行显示的 Item 的数量。
         */
        public Builder rowCount(int rowCount) {
            mBuildRowCount = rowCount;
            return this;
        }


        /**
         * 点击不同的分享平台触发对应的分享事件
         */
        public Builder shareBehaviour(IShareBehaviour iShareBehaviour) {
            this.iShareBehaviour = iShareBehaviour;
            return this;
        }

        /**
         * 注册某一个渠道对应的 Item Res
         */
        public Builder registerShareItemRes(SHARE_MEDIA shareMedia, ShareItemRes shareItemRes) {
            // The map is created lazily, so builders with no per-media resources leave it null.
            // Null keys or values are skipped, and a repeated media replaces the earlier entry.
            if (mBuildCurrentShareItemResMap == null) {
                mBuildCurrentShareItemResMap = new HashMap<>();
            }
            if (mBuildCurrentShareItemResMap != null && shareMedia != null && shareItemRes != null) {
                mBuildCurrentShareItemResMap.put(shareMedia, shareItemRes);
            }
            return this;
        }


        /**
         * 分享面板模式配置
         */
        public Builder shareBoardMode(int shareBoardMode) {
            // Compared against ShareAllConfig.SHARE_BOARD_MODE_GRID in performShare to choose
            // which board class to open.
            mBuildShareBoardMode = shareBoardMode;
            return this;
        }


        public Builder maxColumn(int maxColumn) {
            mBuildMaxColumn = maxColumn;
            return this;
        }

        /**
         * APP 下载链接，交给默认分享行为使用
         */
        public Builder appDownLoadUrl(String appDownLoadUrl) {
            // Used only when no custom behaviour is set, since only the default behaviour receives
            // it.
            this.appDownLoadUrl = appDownLoadUrl;
            return this;
        }


        /**
         * 分享监听
         */
        public Builder shareListener(IShareListener shareListener) {
            this.shareListener = shareListener;
            return this;
        }


        /**
         * 是否支持H5分享
         */
        public Builder supportH5Action(boolean supportH5Action) {
            this.mBuildSupportH5Action = supportH5Action;
            return this;
        }


        /**
         * 插入额外Item分享的创建
         *
         * @param extraItemTag     额外Item的标记
         * @param insertPosition   位置
         * @param itemName         名字
         * @param itemImageRes     icon
         * @param onExtraItemClick 点击事件
         */
        public Builder extraItem(String extraItemTag, int insertPosition, String itemName, int itemImageRes, OnExtraItemClick onExtraItemClick) {
            // Marks the item as custom and gives it the same icon for the installed and
            // uninstalled states, so its icon does not change with the install check.
            ShareItemInfo extraItemInfo = new ShareItemInfo();
            extraItemInfo.setExtraItemByCustom(true);
            extraItemInfo.setExtraItemTag(extraItemTag);
            extraItemInfo.setInsertPosition(insertPosition);
            extraItemInfo.setShareMediaName(itemName);
            extraItemInfo.setShareMediaImageRes(itemImageRes);
            extraItemInfo.setShareMediaUnInstallImageRes(itemImageRes);
            extraItemInfo.setOnExtraItemClick(onExtraItemClick);
            if (mExtraItems == null) {
                mExtraItems = new ArrayList<>();
            }
            mExtraItems.add(extraItemInfo);
            return this;
        }

        /**
         * 插入额外Item分享的创建
         *
         * @param extraItemTag     额外Item的标记
         * @param itemName         名字
         * @param itemImageRes     icon
         * @param onExtraItemClick 点击事件
         */
        public Builder extraItem(String extraItemTag, String itemName, int itemImageRes, OnExtraItemClick onExtraItemClick) {
            // Uses ShareItemInfo.INSERT_POSITION_ADD as the insert position.
            return extraItem(extraItemTag, ShareItemInfo.INSERT_POSITION_ADD, itemName, itemImageRes, onExtraItemClick);
        }

        /**
         * Each call makes a new manager and a new config, so one builder can produce several
         * managers with the same settings.
         */
        public ShareManager build() {
            ShareManager shareManager = new ShareManager();
            ShareAllConfig shareAllConfig = new ShareAllConfig();
            shareManager.setShareAllConfig(shareAllConfig);
            shareManager.setActivity(mBuildActivity);

            shareManager.getShareAllConfig().setShareListener(shareListener);
            shareManager.getShareAllConfig().setAppDownLoadUrl(appDownLoadUrl);
            shareManager.getShareAllConfig().setiShareBehaviour(iShareBehaviour);

            shareManager.getShareAllConfig().setShareData(mBuildShareData);
            shareManager.getShareAllConfig().setShareMedias(mBuildShareMedias);
            shareManager.getShareAllConfig().setWithShareBoard(mBuildWithShareBoard);
            shareManager.getShareAllConfig().setWithInstallCheck(mBuildWithInstallCheck);
            shareManager.getShareAllConfig().setRowCount(mBuildRowCount);

            shareManager.getShareAllConfig().setCurrentShareItemResMap(mBuildCurrentShareItemResMap);
            shareManager.getShareAllConfig().setMaxColumn(mBuildMaxColumn);
            shareManager.getShareAllConfig().setShareBoardMode(mBuildShareBoardMode);
            shareManager.getShareAllConfig().setBuildSupportH5Action(mBuildSupportH5Action);

            shareManager.getShareAllConfig().setExtraItems(mExtraItems);
            return shareManager;
        }
    }


}
