/*
 * Shows a bottom-anchored share dialog whose platform icons are laid out in pages of a swipeable
 * carousel. The constructor sets up the window and finds its views, and bindShareAllConfig must
 * then be called to copy settings from a ShareAllConfig, fill in defaults, build the flat item
 * list and hand it to the carousel cut into pages through a SharePageHolder. Taps come back
 * through onShareItemClick. For a platform it runs the share behaviour, and for a custom item it
 * calls that item's own callback; either way the dialog is then dismissed. QQ and QZONE shares are
 * stopped until storage read and write permissions are granted, and an explanatory dialog is shown
 * in their place.
 */
package com.umeng.share.board;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.core.content.ContextCompat;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.share.R;
import com.umeng.share.ShareManager;
import com.umeng.share.carousel.CarouselView;
import com.umeng.share.config.IShareData;
import com.umeng.share.config.ShareAllConfig;
import com.umeng.share.config.ShareItemInfo;
import com.umeng.share.config.ShareItemRes;
import com.umeng.share.sharePerform.DefultShareBehaviour;
import com.umeng.share.sharePerform.DefultShareListener;
import com.umeng.share.sharePerform.IShareBehaviour;
import com.umeng.share.sharePerform.IShareListener;
import com.umeng.share.util.PermissionSettingPage;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：自定义分享底部弹框面板
 */
public class SharePageBoard extends Dialog implements OnShareItemClick {
    /*******************RecyclerView****************/
    private int mRowCount = 3; //每行显示几个
    /**
     * Both this and the per-row count are overwritten by bindShareAllConfig, which replaces a zero
     * here with 2 and a zero per-row count with 4. The product of the two is the number of items
     * on one carousel page.
     */
    private int mMaxColumn = 2; //每页显示几行
    private CarouselView<List<ShareItemInfo>> shareBanner;

    //分享配置类
    private ShareAllConfig mShareAllConfig;
    private IShareListener shareListener; // 分享监听
    private String appDownLoadUrl; //应用下载地址
    private IShareBehaviour iShareBehaviour; //分享执行行为
    private IShareData mShareData;//分享内容

    private LinearLayout contentContain; //分享面版整体布局
    private TextView tvCancel; //分享面版取消按钮
    private SHARE_MEDIA[] mShareMedias;//分享平台
    private HashMap<SHARE_MEDIA, ShareItemRes> mCurrentShareItemResMap;//平台图片和文字定制
    private boolean mWithInstallCheck;//分享是否判断有安装对应平台应用
    private boolean supportH5Action;//是否支持分享网址
    private Activity mActivity;
    private List<ShareItemInfo> mExtraItems; //额外的分享item

    public SharePageBoard(Context context) {
        this(context, R.style.share_dialog);
    }

    public SharePageBoard(Context context, int themeResId) {
        super(context, themeResId);
        // The context must be an Activity, or this cast throws ClassCastException. The Activity is
        // later used for strings, the grid holder, the permission check and the default share
        // behaviour.
        mActivity = (Activity) context;
        initView();
    }

    /**
     * 初始化Dialog
     * 设置底部对齐
     * 设置内边距为0
     * 设置宽度填充屏幕
     * 设置点击外部消失
     * 设置点击back消失
     */
    private void initView() {

        // The views are found here, in the constructor, so that bindShareAllConfig, which must
        // come after construction, can restyle and fill them.
        window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_dialog_anim);
        window.getDecorView().setPadding(0, 0, 0, 0);
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setContentView(R.layout.share_dialog_page_layout);
        this.setCancelable(true);// 点击back取消
        setCanceledOnTouchOutside(true);
        //初始化UI
        contentContain = window.findViewById(R.id.share_board_ll_container);
        shareBanner = window.findViewById(R.id.bn_sharePage);
        tvCancel = window.findViewById(R.id.tv_shareCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharePageBoard.this.dismiss();
            }
        });
    }

    /**
     * Flat list of every item in display order, built by getShareDatas. initBanner splits it into
     * pages.
     */
    List<ShareItemInfo> shareItemInfos = null; // items集合

    private Window window;
    /**
     * Created lazily on the first permission check and reused after that.
     */
    RxPermissions rxPermissions;
    /**
     * Built once by buildDialog and shown again on each failed permission check.
     */
    AlertDialog mPermissionDialog;

    /**
     * 外界调用方法，填充各类配置信息
     *
     * @param shareAllConfig 分享的全部配置对象
     */
    public void bindShareAllConfig(ShareAllConfig shareAllConfig) {
        mShareAllConfig = shareAllConfig;
        // A null config returns at once, so the carousel stays empty and none of the defaults
        // below are applied.
        if (null == mShareAllConfig)
            return;

        shareListener = mShareAllConfig.getShareListener();
        appDownLoadUrl = mShareAllConfig.getAppDownLoadUrl();
        iShareBehaviour = mShareAllConfig.getShareBehaviour();
        mShareData = mShareAllConfig.getShareData();
        mCurrentShareItemResMap = mShareAllConfig.getCurrentShareItemResMap();
        mShareMedias = mShareAllConfig.getShareMedias();
        mWithInstallCheck = mShareAllConfig.isWithInstallCheck();
        mRowCount = mShareAllConfig.getRowCount();
        mMaxColumn = mShareAllConfig.getMaxColumn();
        supportH5Action = mShareAllConfig.isBuildSupportH5Action();
        mExtraItems = mShareAllConfig.getExtraItems();
        // Zero means no color was configured. mutate() gives this view its own drawable state, so
        // recoloring does not change other views that share the same background resource. A
        // background that is not a GradientDrawable keeps its color.
        if (0 != mShareAllConfig.getBoardBackgroundColor()) {
            Drawable drawable = contentContain.getBackground().mutate();
            if (drawable instanceof GradientDrawable) {
                ((GradientDrawable) drawable)
                        .setColor(mShareAllConfig.getBoardBackgroundColor());
            }
        }
        if (mShareAllConfig.isHideCancelButton()) {
            tvCancel.setVisibility(View.GONE);
        }

        // Listener, platforms and grid sizes fall back to defaults when the config leaves them
        // unset. Only zero triggers the size defaults, so a negative count reaches
        // getBannerShareDatas, which returns null, and no page is shown.
        if (shareListener == null)
            shareListener = new DefultShareListener(mActivity);

        //如果为空设置默认的分享平台
        if (mShareMedias == null || mShareMedias.length == 0)
            mShareMedias = new SHARE_MEDIA[]{
                    SHARE_MEDIA.WEIXIN,
                    SHARE_MEDIA.WEIXIN_CIRCLE,
                    SHARE_MEDIA.QQ,
                    SHARE_MEDIA.QZONE,
                    SHARE_MEDIA.SMS,
                    SHARE_MEDIA.SINA,
                    SHARE_MEDIA.EMAIL};
        if (mRowCount == 0)
            mRowCount = 4;
        if (mMaxColumn == 0)
            mMaxColumn = 2;

        shareItemInfos = getShareDatas();
        //数据设置Adapter
        if (null != shareItemInfos && shareItemInfos.size() > 0)
            initBanner();

        // Custom views are appended to the container after the views from the layout, in list
        // order. Null entries are skipped.
        List<View> viewList = mShareAllConfig.getCustomView();
        if (null != viewList && !viewList.isEmpty()) {
            for (View view : viewList) {
                if (null != view) {
                    contentContain.addView(view);
                }
            }
        }
    }

    private void initBanner() {
        // Example: 10 items with 3 per row and 2 rows give pages of 6 and 4 items.
        List<List<ShareItemInfo>> infoLists = getBannerShareDatas(mRowCount,
                mMaxColumn, shareItemInfos);
        if (infoLists == null || infoLists.size() == 0) {
            return;
        }
        // The holder receives the per-row count as its grid span, plus the flags it needs to grey
        // out unusable items. This board is its click listener.
        SharePageHolder pageHolder = new SharePageHolder(mActivity,
                mRowCount, mWithInstallCheck, supportH5Action);
        pageHolder.setOnShareItemClick(this);
        shareBanner.setPages(pageHolder, infoLists);

        // With more than one page the carousel loops and shows page indicators. A single page
        // neither loops nor shows the over-scroll glow.
        if (infoLists.size() > 1) {
            shareBanner.setInfinite(true);
            shareBanner.setIndicators(R.mipmap.share_unselect_page,
                    R.mipmap.share_select_page);
        } else {
            shareBanner.setInfinite(false);
            shareBanner.setRecyclerOverScrollMode(View.OVER_SCROLL_NEVER);
        }

    }

    //获取分享平台信息
    private List<ShareItemInfo> getShareDatas() {
        List<ShareItemInfo> shareItemInfos = new ArrayList<>();
        if (mShareMedias == null || mShareMedias.length == 0) {
            return null;
        }

        // Display resources for each platform come from the per-board map first, then from the
        // global map in ShareManager, and otherwise from the built-in icons and names. A platform
        // with no built-in entry gets the generic name and the SMS uninstalled icon for both
        // states.
        for (SHARE_MEDIA mShareMedia : mShareMedias) {
            ShareItemRes itemRes = null;
            if (mCurrentShareItemResMap != null &&
                    mCurrentShareItemResMap.get(mShareMedia) != null) { //判断单独设置
                itemRes = mCurrentShareItemResMap.get(mShareMedia);
            } else if (ShareManager.getGlobalShareItemResMap() != null &&
                    ShareManager.getGlobalShareItemResMap().get(mShareMedia) != null) {
                //判断全局设置
                itemRes = ShareManager.getGlobalShareItemResMap().get(mShareMedia);
            } else {
                itemRes = new ShareItemRes();
                switch (mShareMedia) {
                    case QQ:
                        itemRes.setShareMediaImageRes(R.mipmap.share_defult_qq);
                        itemRes.setShareMediaName(mActivity.getString(R.string.share_media_qq));
                        itemRes.setShareMediaUnInstallImageRes(R.mipmap.share_uninstall_qq);
                        break;
                    case WEIXIN_CIRCLE:
                        itemRes.setShareMediaImageRes(R.mipmap.share_defult_weixin_circle);
                        itemRes.setShareMediaName(mActivity.getString(R.string.share_media_weixin_circle));
                        itemRes.setShareMediaUnInstallImageRes(R.mipmap.share_uninstall_weixin_circle);
                        break;
                    case WEIXIN:
                        itemRes.setShareMediaImageRes(R.mipmap.share_defult_weixin);
                        itemRes.setShareMediaName(mActivity.getString(R.string.share_media_weixin));
                        itemRes.setShareMediaUnInstallImageRes(R.mipmap.share_uninstall_weixin);
                        break;
                    case QZONE:
                        itemRes.setShareMediaImageRes(R.mipmap.share_defult_qzone);
                        itemRes.setShareMediaName(mActivity.getString(R.string.share_media_qzone));
                        itemRes.setShareMediaUnInstallImageRes(R.mipmap.share_uninstall_qzone);
                        break;
                    case SINA:
                        itemRes.setShareMediaImageRes(R.mipmap.share_defult_sina);
                        itemRes.setShareMediaName(mActivity.getString(R.string.share_media_sina));
                        itemRes.setShareMediaUnInstallImageRes(R.mipmap.share_uninstall_sina);
                        break;
                    case SMS:
                        itemRes.setShareMediaImageRes(R.mipmap.share_defult_sms);
                        itemRes.setShareMediaName(mActivity.getString(R.string.share_media_sms));
                        itemRes.setShareMediaUnInstallImageRes(R.mipmap.share_uninstall_sms);
                        break;
                    case EMAIL:
                        itemRes.setShareMediaImageRes(R.mipmap.share_defult_email);
                        itemRes.setShareMediaName(mActivity.getString(R.string.share_media_email));
                        itemRes.setShareMediaUnInstallImageRes(R.mipmap.share_uninstall_email);
                        break;
                    case DINGTALK:
                        itemRes.setShareMediaImageRes(R.mipmap.share_defult_dingding);
                        itemRes.setShareMediaName(mActivity.getString(R.string.share_media_dingding));
                        itemRes.setShareMediaUnInstallImageRes(R.mipmap.share_uninstall_dingding);
                        break;
                    default:
                        itemRes.setShareMediaImageRes(R.mipmap.share_uninstall_sms);
                        itemRes.setShareMediaName(mActivity.getString(R.string.share_media_unknow));
                        itemRes.setShareMediaUnInstallImageRes(R.mipmap.share_uninstall_sms);
                        break;
                }
            }

            ShareItemInfo mShareItemInfo = new ShareItemInfo();
            // Marked as a platform item, so onShareItemClick routes it to the share behaviour and
            // not to a custom callback.
            mShareItemInfo.setExtraItemByCustom(false);
            mShareItemInfo.setShareMedia(mShareMedia);
            mShareItemInfo.setShareMediaName(itemRes.getShareMediaName());
            mShareItemInfo.setShareMediaImageRes(itemRes.getShareMediaImageRes());
            mShareItemInfo.setShareMediaUnInstallImageRes(itemRes.getShareMediaUnInstallImageRes());
            shareItemInfos.add(mShareItemInfo);
        }
        // Extra items are placed one at a time, so each position counts the items already
        // inserted. With 7 platform items, an extra at position 2 becomes the third item. One at
        // position 20 goes to the end, and so does one with INSERT_POSITION_ADD.
        if (mExtraItems != null && !mExtraItems.isEmpty() && shareItemInfos != null) {
            for (ShareItemInfo item : mExtraItems) {
                int insertPosition = item.getInsertPosition();
                if (insertPosition == ShareItemInfo.INSERT_POSITION_ADD) {
                    shareItemInfos.add(item);
                } else if ((insertPosition <= shareItemInfos.size()) && (insertPosition >= 0)) {
                    shareItemInfos.add(insertPosition, item);
                } else {
                    // 插入位置无效时追加到末尾
                    shareItemInfos.add(item);
                }
            }
        }

        return shareItemInfos;
    }


    @Override
    public void show() {
        super.show();
    }

    /**
     * Cuts the flat list into consecutive pages of shareRowCount * shareMaxColumn items. It
     * returns null when either size is not positive or the list is empty. Each page is a subList
     * view backed by shareDatas.
     */
    public List getBannerShareDatas(final int shareRowCount, final int shareMaxColumn,
                                    List<ShareItemInfo> shareDatas) {
        if (shareRowCount <= 0 || shareMaxColumn <= 0)
            return null;
        if (shareDatas == null || shareDatas.size() == 0)
            return null;
        List<List<ShareItemInfo>> mShareItemInfoList = new ArrayList<>();
        int pageCount = 0;
        int shareDataCount = shareDatas.size();
        int onePageMaxCount = shareRowCount * shareMaxColumn;
        int fromIndex = 0, intoIndex = 0;
        // The end index is clamped to the list size, so the last page ends exactly at the size and
        // stops the loop. For example, 7 items with 8 per page give one page covering [0, 7).
        while (intoIndex != shareDataCount) {
            fromIndex = pageCount * onePageMaxCount;
            intoIndex = (pageCount + 1) * onePageMaxCount;
            if (intoIndex >= shareDataCount)
                intoIndex = shareDataCount;
            try {
                mShareItemInfoList.add(shareDatas.subList(fromIndex, intoIndex));
            } catch (ArrayIndexOutOfBoundsException outofe) {
            }
            pageCount++;
        }
        return mShareItemInfoList;
    }

    //自定义的额外item直接回调其点击事件
    @Override
    public void onShareItemClick(ShareItemInfo shareItemInfo) {

        // A platform item is shared only when it has media and share content is set. Otherwise
        // nothing happens and the dialog stays open.
        if (!shareItemInfo.isExtraItemByCustom() && shareItemInfo.getShareMedia() != null
                && mShareData != null) {
            //分享图片和文字需要判断该平台是否存在
            if (!shareItemInfo.isUseWork(mActivity, mWithInstallCheck, supportH5Action)) {
                return;
            }

            // QQ and QZONE shares stop when storage permission is missing. The user has to tap
            // again after granting it.
            if ((shareItemInfo.getShareMedia() == SHARE_MEDIA.QQ ||
                    shareItemInfo.getShareMedia() == SHARE_MEDIA.QZONE) &&
                    !checkPermission()) {
                return;
            }
            // A default behaviour is created the first time it is needed and kept for later taps.
            // It carries the configured download URL.
            if (iShareBehaviour == null) {
                iShareBehaviour = new DefultShareBehaviour(mActivity);
                ((DefultShareBehaviour) iShareBehaviour).setAppDownLoadUrl(appDownLoadUrl);
            }
            iShareBehaviour.shareDefultAction(shareItemInfo.getShareMedia(), mShareData, shareListener);
            this.dismiss();
        } else if (shareItemInfo.isExtraItemByCustom()) {
            // A custom item only has its tag passed to its own callback. The dialog closes even
            // when no callback is set.
            if (shareItemInfo.getOnExtraItemClick() != null)
                shareItemInfo.getOnExtraItemClick().onExtraItemClick(shareItemInfo.getExtraItemTag());
            this.dismiss();
        }
    }

    private boolean checkPermission() {
        if (rxPermissions == null)
            rxPermissions = new RxPermissions(mActivity);
        // Both read and write storage permissions must already be granted. No runtime request is
        // made here.
        if (rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return true;
        }
        if (mPermissionDialog == null)
            buildDialog();

        mPermissionDialog.show();
        // Button colors are set after show() because AlertDialog creates its buttons when it is
        // first shown, and getButton returns null before that.
        mPermissionDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                ContextCompat.getColor(mActivity, R.color.color_share_premission_dialog_true));
        mPermissionDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
        return false;
    }

    private void buildDialog() {
        // Back and outside touches cannot dismiss this dialog, so the user must pick a button. The
        // positive button hands off to PermissionSettingPage.start with the Activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setTitle(R.string.share_permission_dialog_title)
                .setMessage(R.string.share_permission_dialog_message)
                .setCancelable(false)
                .setPositiveButton(R.string.share_permission_dialog_true_text,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                PermissionSettingPage.start(mActivity, true);
                            }
                        })
                .setNegativeButton(R.string.share_permission_dialog_cancel_text,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
        mPermissionDialog = builder.create();
    }

    private int getDimensionPixelSize(@DimenRes int resDimenId) {
        // Returns 0 when there is no Activity.
        if (mActivity != null)
            return mActivity.getResources().getDimensionPixelSize(resDimenId);
        return 0;
    }
}
