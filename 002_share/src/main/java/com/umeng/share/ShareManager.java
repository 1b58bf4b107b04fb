/*
 * Collects share settings through the nested builder into one ShareAllConfig, then acts on them
 * when performShare is called. With a board requested it shows a grid or paged board bound to that
 * config; otherwise it hands the first chosen media and the share data straight to an
 * IShareBehaviour. Builder creates the config in its constructor, every builder method mutates
 * that one object, and build() gives it to a new ShareManager together with the Activity. A static
 * map keyed by SHARE_MEDIA holds item resources registered for the whole process, apart from the
 * per-config map the builder fills. Calls go Builder(...), setters, build(), then performShare().
 */
package com.umeng.share;

import android.app.Activity;
import android.view.View;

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

public class ShareManager {
    private Activity mActivity;
    /**
     * Static, so every ShareManager in the process sees the same map; the getter returns this live
     * map itself, so callers can change it directly.
     */
    private static HashMap<SHARE_MEDIA, ShareItemRes> mGlobalShareItemResMap = new HashMap<>();
    private ShareAllConfig mShareAllConfig;

    /**
     * Private, so instances come only from Builder.build().
     */
    private ShareManager(){

    }

    public ShareAllConfig getShareAllConfig() {
        return mShareAllConfig;
    }

    public void setShareAllConfig(ShareAllConfig shareAllConfig) {
        this.mShareAllConfig = shareAllConfig;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }


    public static HashMap<SHARE_MEDIA, ShareItemRes> getGlobalShareItemResMap() {
        return mGlobalShareItemResMap;
    }

    /**
     * A null media or resource is ignored without error, and registering the same media twice
     * keeps only the later resource because HashMap.put overwrites. The map is recreated only if
     * it was set to null.
     */
    public static void registerGlobalShareItemRes(SHARE_MEDIA media,ShareItemRes itemRes){
        if (mGlobalShareItemResMap==null){
            mGlobalShareItemResMap = new HashMap<>();
        }
        if (media!=null&&itemRes!=null){
            mGlobalShareItemResMap.put(media,itemRes);
        }
    }

    /**
     * A new board object is created on every call. Only a mode equal to SHARE_BOARD_MODE_GRID
     * gives the grid ShareBoard; any other mode value, including unknown ones, gives the paged
     * board.
     */
    public void performShare() {
        if (mShareAllConfig != null && mShareAllConfig.isWithShareBoard()) {//分享面板
            if (mShareAllConfig.getShareBoardMode() == ShareAllConfig.SHARE_BOARD_MODE_GRID) {
                ShareBoard mShareBoard = new ShareBoard(mActivity);
                mShareBoard.bindShareAllConfig(getShareAllConfig());
                mShareBoard.show();
            } else {
                SharePageBoard mSharePageBoard = new SharePageBoard(mActivity);
                mSharePageBoard.bindShareAllConfig(getShareAllConfig());
                mSharePageBoard.show();
            }
        } else {//自定义分享面板
            // Reached also when the config is null, because the first test failed on that; with no
            // config there is nothing to share, so the call does nothing.
            if (mShareAllConfig == null) {
                return;
            }
            IShareBehaviour mShareBehaviour = mShareAllConfig.getShareBehaviour();
            // Only the default behaviour built here receives the app download URL; a behaviour
            // supplied through shareBehaviour gets none from this method.
            if (mShareBehaviour == null) {
                mShareBehaviour = new DefultShareBehaviour(mActivity);
                ((DefultShareBehaviour) mShareBehaviour).setAppDownLoadUrl(mShareAllConfig.getAppDownLoadUrl());
            }
            // Only the first configured media is used on this path, and a null or empty media
            // array falls back to QQ. For example, shareMedias(SINA, QQ) shares to SINA alone.
            mShareBehaviour.shareDefultAction(mShareAllConfig.getShareMedias() != null && mShareAllConfig.getShareMedias().length > 0 ?
                                              mShareAllConfig.getShareMedias()[0] : SHARE_MEDIA.QQ, mShareAllConfig.getShareData(), mShareAllConfig.getShareListener());
        }
    }

    /**
     * Static factory with the same name as the class; it does the same as new Builder(activity).
     */
    public static Builder Builder(Activity mActivity){
        return new Builder(mActivity);
    }
    public static class Builder{
        private ShareAllConfig mShareAllConfig;
        private Activity mBuildActivity;
        /**
         * The config is created once here, so calling build() twice yields two managers sharing
         * one config object.
         */
        public Builder(Activity mActivity){
            this.mBuildActivity = mActivity;
            this.mShareAllConfig = new ShareAllConfig();
        }

        /**
         * Either shareData overload replaces data set by an earlier call.
         */
        public Builder shareData(final IShareData mShareData){
            this.mShareAllConfig.setShareData(mShareData);
            return this;
        }

        /**
         * 分享数据设置
         * @param shareTitle 分享标题 必填
         * @param shareDescription 分享描述 必填
         * @param shareLinkUrl 分享内容链接地址 必填
         * @param shareImageUrl 分享图标地址 必填
         * @return
         */
        public Builder shareData(final String shareTitle,final String shareDescription,final String shareLinkUrl,final String shareImageUrl){
            // The anonymous IShareData captures the four strings, so its getters always return the
            // values passed to this call.
            this.mShareAllConfig.setShareData(new IShareData() {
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
            });
            return this;
        }

        /**
         * Calling with no arguments stores an empty array, which the no-board path of performShare
         * treats like null and falls back to QQ.
         */
        public Builder shareMedias(SHARE_MEDIA ...mSHARE_MEDIAs){
            this.mShareAllConfig.setShareMedias(mSHARE_MEDIAs);
            return this;
        }

        /**
         * 是否需要使用分享版面
         * @param isWithShareBoard true 需要 false 不需要
         * @return
         */
        public Builder withShareBoard(boolean isWithShareBoard){
            this.mShareAllConfig.setWithShareBoard(isWithShareBoard);
            return this;
        }

        public Builder withInstallCheck(boolean isWithInstallCheck){
            this.mShareAllConfig.setWithInstallCheck(isWithInstallCheck);
            return this;
        }
        public Builder rowCount(int rowCount){
            this.mShareAllConfig.setRowCount(rowCount);
            return this;
        }

        /**
         * 不适用分享面板 自定义分享框架的行为
         * @param mShareBehaviour
         * @return
         */
        public Builder shareBehaviour(IShareBehaviour mShareBehaviour){
            this.mShareAllConfig.setShareBehaviour(mShareBehaviour);
            return this;
        }

        /**
         * 注册分享item样式
         * @param mShareMedia 要注册的对应的shareMedia
         * @param mShareItemRes item样式信息
         * @return
         */
        public Builder registerShareItemRes(SHARE_MEDIA mShareMedia,ShareItemRes mShareItemRes){
            // The existing per-config map is reused so repeated calls add to it; a new map is made
            // only when none exists and is stored back each time.
            HashMap<SHARE_MEDIA, ShareItemRes> itemResHashMap = this.mShareAllConfig.getCurrentShareItemResMap();
            if (itemResHashMap==null){
                itemResHashMap = new HashMap<>();
            }
            // A null media or resource is skipped, and a repeated media replaces its earlier
            // resource.
            if (mShareMedia!=null&&mShareItemRes!=null){
                itemResHashMap.put(mShareMedia,mShareItemRes);
            }
            this.mShareAllConfig.setCurrentShareItemResMap(itemResHashMap);
            return this;
        }

        /**
         * 指定分享版面模式
         * @param shareBoardMode 1 分页  2 基础
         * @return
         */
        public Builder shareBoardMode(int shareBoardMode){
            // performShare compares this value only with ShareAllConfig.SHARE_BOARD_MODE_GRID; any
            // other value shows the paged board.
            this.mShareAllConfig.setShareBoardMode(shareBoardMode);
            return this;
        }

        /**
         * 指定最大列数
         * @param maxColumn
         * @return
         */
        public Builder maxColumn(int maxColumn){
            this.mShareAllConfig.setMaxColumn(maxColumn);
            return this;
        }
        public Builder appDownLoadUrl(String appDownLoadUrl){
            this.mShareAllConfig.setAppDownLoadUrl(appDownLoadUrl);
            return this;
        }
        public Builder shareListener(IShareListener shareListener){
            this.mShareAllConfig.setShareListener(shareListener);
            return this;
        }

        /**
         * 是否支持H5的分享
         * @param h5ActionListener
         * @return
         */
        public Builder supportH5Action(boolean h5ActionListener){
            this.mShareAllConfig.setBuildSupportH5Action(h5ActionListener);
            return this;
        }
        public Builder setBoardBackgroundColor(int boardBackgroundColor){
            this.mShareAllConfig.setBoardBackgroundColor(boardBackgroundColor);
            return this;
        }
        public Builder setHideCancelButton(boolean isHideCancelButton){
            this.mShareAllConfig.setHideCancelButton(isHideCancelButton);
            return this;
        }

        /**
         * 添加一个自定义Item
         * @param extraTag item标签(不可重复)
         * @param insertPosition item插入位置
         * @param itemName item名称
         * @param itemImageRes item图标
         * @param onExtraItemClick item点击监听
         * @return
         */
        public Builder extraItem(final String extraTag,final int insertPosition,final String itemName,final int itemImageRes,OnExtraItemClick onExtraItemClick){
            // The same image resource is set for the installed and uninstalled states, so a custom
            // item looks the same whatever an install check finds.
            ShareItemInfo extra = new ShareItemInfo();
            extra.setExtraItemByCustom(true);
            extra.setExtraItemTag(extraTag);
            extra.setInsertPosition(insertPosition);
            extra.setShareMediaName(itemName);
            extra.setShareMediaImageRes(itemImageRes);
            extra.setShareMediaUnInstallImageRes(itemImageRes);
            extra.setOnExtraItemClick(onExtraItemClick);

            // Each call appends one item; this method does not check whether extraTag is already
            // used.
            List<ShareItemInfo> mExtraItems = mShareAllConfig.getExtraItems();
            if (mExtraItems==null){
                mExtraItems = new ArrayList<>();
            }
            mExtraItems.add(extra);
            this.mShareAllConfig.setExtraItems(mExtraItems);
            return this;
        }

        /**
         * 添加一个自定义Item,插入位置为-1
         * @param extraTag item标签(不可重复)
         * @param itemName item名称
         * @param itemImageRes item图标
         * @param onExtraItemClick item点击监听
         * @return
         */
        public Builder extraItem(final String extraTag,final String itemName,final int itemImageRes,OnExtraItemClick onExtraItemClick){
          // Uses ShareItemInfo.INSERT_POSITION_ADD as the insert position.
          return extraItem(extraTag,ShareItemInfo.INSERT_POSITION_ADD,itemName,itemImageRes,onExtraItemClick);
        }

        /**
         * 在分享面板中添加自定义视图
         * @param customView 自定义视图
         * @return
         */
        public Builder addCustomView(View customView){
            // The list is created and stored in the config before the view is checked, so even
            // addCustomView(null) leaves an empty non-null list behind.
            List<View> mCustomViewList = this.mShareAllConfig.getCustomView();
            if (null==mCustomViewList){
                mCustomViewList = new ArrayList<>();
                this.mShareAllConfig.setCustomView(mCustomViewList);
            }
            if (null!=customView){
                mCustomViewList.add(customView);
            }
            return this;
        }

        /**
         * 在分享面板中添加自定义视图
         * @param customView 自定义视图
         * @return
         */
        public Builder addCustomView(List<View> customView){
            List<View> mCustomViewList = this.mShareAllConfig.getCustomView();
            if (null==mCustomViewList){
                mCustomViewList = new ArrayList<>();
                this.mShareAllConfig.setCustomView(mCustomViewList);
            }
            // The whole list is appended as given; unlike the single-view overload, null entries
            // inside it are not filtered out.
            if (null!=customView){
                mCustomViewList.addAll(customView);
            }
            return this;
        }

        /**
         * The manager keeps a reference to the builder's config, so builder calls made after
         * build() also change the built manager's settings.
         */
        public ShareManager build(){
            ShareManager mSharedManager = new ShareManager();
            mSharedManager.setShareAllConfig(this.mShareAllConfig);
            mSharedManager.setActivity(this.mBuildActivity);
            return mSharedManager;
        }
    }

}
