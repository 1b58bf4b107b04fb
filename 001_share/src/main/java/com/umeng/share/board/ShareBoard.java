/*
 * Bottom dialog that lists share media as rows of horizontally scrolling RecyclerViews and shares
 * to the tapped one. bindShareAllConfig copies settings from a ShareAllConfig and turns the media
 * list into ShareItemInfo entries, taking resources from the builder map first, then
 * ShareManager's global map, then built-in defaults. It then builds one RecyclerView per row, so
 * it must run before show for the rows to exist. A tap must pass an install/H5 check and, for QQ
 * and QZONE, a storage permission check before an IShareBehaviour performs the share and the
 * dialog closes. The RxPermissions helper and the permission AlertDialog are created on first need
 * and then kept.
 */
package com.umeng.share.board;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.share.R;
import com.umeng.share.ShareManager;
import com.umeng.share.config.IShareData;
import com.umeng.share.config.ShareAllConfig;
import com.umeng.share.config.ShareItemInfo;
import com.umeng.share.config.ShareItemRes;
import com.umeng.share.itemdivider.HorizontalDividerItemDecoration;
import com.umeng.share.itemdivider.VerticalDividerItemDecoration;
import com.umeng.share.sharePerform.DefultShareBehaviour;
import com.umeng.share.sharePerform.IShareBehaviour;
import com.umeng.share.sharePerform.IShareListener;
import com.umeng.share.util.PermissionSettingPage;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用于分享的面板
 */
public class ShareBoard extends Dialog {

    private TextView tvCancel;
    private Window window;
    private Activity mActivity;
    private IShareData mShareData;
    private LinearLayout recycleViewContain;
    /**
     * Builder-level item resources, looked up before ShareManager's global map.
     */
    private HashMap<SHARE_MEDIA, ShareItemRes> mCurrentShareItemResMap;
    private boolean mWithInstallCheck;
    private SHARE_MEDIA[] mShareMedias;
    /**
     * Items per row: 4 until bind runs, and 4 again if the config gives 0.
     */
    private int mRowCount = 4;

    private ShareAllConfig mShareAllConfig;
    /**
     * Starts as the config's behaviour; if there is none, the first tap stores a default behaviour
     * here and later taps reuse it.
     */
    private IShareBehaviour iShareBehaviour;
    private String appDownLoadUrl;
    private IShareListener shareListener;
    private boolean supportH5Action;

    public ShareBoard(Context context) {
        this(context, R.style.share_dialog);
    }

    /**
     * Casts the context to Activity, so it must be an Activity or the constructor throws
     * ClassCastException. The view is built here, before any config is bound.
     */
    public ShareBoard(Context context, int themeResId) {
        super(context, themeResId);
        mActivity = (Activity) context;
        initView();
    }


    /**
     * Anchors the window to the bottom at full width with no decor padding, so the panel reaches
     * the screen edges. The content view is set before findViewById so that the container and the
     * cancel button can be found.
     */
    private void initView() {
        window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_dialog_anim);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setContentView(R.layout.share_dialog_layout);
        // The back key and outside taps both close the board without sharing.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        recycleViewContain = (LinearLayout) findViewById(R.id.recyclerViewContain);
        tvCancel = (TextView) findViewById(R.id.tv_shareCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Binds one ShareItemInfo to the item layout; when the install check is on, the text colour
     * and icon follow whether isInstall reports the media as present.
     */
    class GridViewAdapter extends BaseQuickAdapter<ShareItemInfo, BaseViewHolder> {

        public GridViewAdapter() {
            super(R.layout.list_item_share);
        }

        public GridViewAdapter(List<ShareItemInfo> datas) {
            super(R.layout.list_item_share, datas);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShareItemInfo item) {
            TextView textView = helper.getView(R.id.tv_shareGridItem);
            ImageView ivShareIcon = helper.getView(R.id.iv_shareIcon);
            textView.setText(item.getShareMediaName());
            if (mWithInstallCheck) {
                // mContext is BaseQuickAdapter's context, here the board's activity, cast to
                // Activity for isInstall.
                if (item.isInstall((Activity) mContext)) {
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_shareItemText));
                } else {
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_shareUnInstallItemText));
                }
            } else {
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_shareItemText));
            }
            int drawableRes;
            if (mWithInstallCheck) {
                if (item.isInstall((Activity) mContext)) {
                    drawableRes = item.getShareMediaImageRes();
                } else {
                    drawableRes = item.getShareMediaUnInstallImageRes();
                }
            } else {
                drawableRes = item.getShareMediaImageRes();
            }
            // A zero resource means no icon was set, so the image view is left as it is.
            if (drawableRes != 0) {
                ivShareIcon.setImageResource(drawableRes);
            }
        }
    }


    /**
     * All items in display order, built by bind; each row shows a slice of this list.
     */
    List<ShareItemInfo> shareItemInfos = null;
    RxPermissions rxPermissions;

    /**
     * Copies the config's values into fields once; a null config builds nothing and leaves only
     * the cancel button.
     */
    public void bindShareAllConfig(ShareAllConfig shareAllConfig) {
        this.mShareAllConfig = shareAllConfig;
        if (mShareAllConfig != null) {
            mShareData = mShareAllConfig.getShareData();
            shareListener = mShareAllConfig.getShareListener();
            appDownLoadUrl = mShareAllConfig.getAppDownLoadUrl();
            iShareBehaviour = mShareAllConfig.getiShareBehaviour();
            mCurrentShareItemResMap = mShareAllConfig.getCurrentShareItemResMap();
            mShareMedias = mShareAllConfig.getShareMedias();
            mWithInstallCheck = mShareAllConfig.isWithInstallCheck();
            supportH5Action = mShareAllConfig.isBuildSupportH5Action();
            mRowCount = mShareAllConfig.getRowCount();
            // Null or empty media fall back to six built-in ones: QQ, WEIXIN_CIRCLE, WEIXIN,
            // QZONE, SINA and SMS.
            if (mShareMedias == null || mShareMedias.length == 0) {
                mShareMedias = new SHARE_MEDIA[]{SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.SMS};
            }
            // Zero would make initRecycleViews divide by zero, so it becomes 4.
            if (mRowCount == 0) {
                mRowCount = 4;
            }

            // Rows are built only when there is at least one item; otherwise the container stays
            // empty.
            shareItemInfos = this.getShareDatas();
            if (shareItemInfos != null && shareItemInfos.size() > 0) {
                initRecycleViews();
            }
        }
    }

    /**
     * Adds one horizontal RecyclerView per row to the container, in order. The row count is items
     * divided by mRowCount, rounded up: 6 items at 4 per row leave remainder 2, so 6/4+1 = 2 rows.
     */
    private void initRecycleViews() {
        int shareItemCount = shareItemInfos.size();
        int remainderCount = shareItemCount % mRowCount;
        int recycleViewCount = remainderCount == 0 ? shareItemCount / mRowCount : (shareItemCount / mRowCount) + 1;
        // i starts at 1 because getSectionShareItemInfo numbers groups from 1.
        for (int i = 1; i <= recycleViewCount; i++) {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            RecyclerView mRecyclerView = new RecyclerView(mActivity);
            mRecyclerView.setLayoutParams(lp);
            recycleViewContain.addView(mRecyclerView);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            // Transparent dividers sized by share_board_decoration space the items, including
            // before the first item and after the last.
            mRecyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(mActivity)
                    .sizeResId(R.dimen.share_board_decoration)
                    .colorResId(R.color.all_transparent)
                    .showFirstDivider()
                    .showLastDivider()
                    .build());
            // A second transparent decoration of the same size, which only adds space.
            mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                    .sizeResId(R.dimen.share_board_decoration)
                    .showLastDivider()
                    .colorResId(R.color.all_transparent)
                    .build());

            // Each row's adapter gets only its own slice; for example, row 2 of 6 items at 4 per
            // row holds items 4 and 5.
            GridViewAdapter mAdapter = new GridViewAdapter(getSectionShareItemInfo(i, mRowCount, shareItemInfos));
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The position counts within this row's adapter, so the item is taken from the
                    // adapter, not from shareItemInfos.
                    ShareItemInfo shareItemInfo = (ShareItemInfo) adapter.getItem(position);
                    ShareBoard.this.onShareItemClick(shareItemInfo);
                }
            });
        }

    }

    /**
     * 获取某一行的分享 ShareItemInfo
     *
     * @param groupIndex          第几行
     * @param rowCount            每行数据的个数
     * @param totalShareItemInfos 分享Items
     */
    private List<ShareItemInfo> getSectionShareItemInfo(int groupIndex, int rowCount, List<ShareItemInfo> totalShareItemInfos) {
        // Returns null for a non-positive row size, a non-positive group, or no items.
        if (rowCount <= 0 || groupIndex <= 0 || totalShareItemInfos == null || totalShareItemInfos.size() == 0) {
            return null;
        }
        List<ShareItemInfo> shareItemInfos = null;
        int totalSize = totalShareItemInfos.size();
        int formIndex = 0;
        if (groupIndex == 1) {
            formIndex = 0;
        } else {
            // Group n starts at (n-1)*rowCount; for group 1 that formula also gives 0.
            formIndex = (groupIndex - 1) * rowCount;
        }
        int intoIndex = formIndex + rowCount;
        // The last group is clamped to the list size: group 2 of 6 items at 4 per row would span 4
        // to 8, so it is cut to 4 to 6.
        if (intoIndex > totalSize) {
            intoIndex = totalSize;
        }
        try {
            // subList returns a view backed by the full list, not a copy; a start index past the
            // end throws, and the catch leaves the result null.
            shareItemInfos = totalShareItemInfos.subList(formIndex, intoIndex);
        } catch (IndexOutOfBoundsException e) {
        }
        return shareItemInfos;
    }

    /**
     * 获取所有的ShareData
     */
    private List<ShareItemInfo> getShareDatas() {
        List<ShareItemInfo> shareItemInfos = new ArrayList<>();
        // Returns null rather than an empty list when there are no media.
        if (mShareMedias == null || mShareMedias.length == 0) {
            return null;
        }
        // Items follow the media order, and duplicate media produce duplicate items. Resources for
        // each media come from the builder map, else the global map, else built-in values.
        for (SHARE_MEDIA mShareMedia : mShareMedias) {
            ShareItemRes itemRes = null;
            if (mCurrentShareItemResMap != null && mCurrentShareItemResMap.get(mShareMedia) != null) {
                itemRes = mCurrentShareItemResMap.get(mShareMedia);
            } else if (ShareManager.getGlobalShareItemResMap() != null && ShareManager.getGlobalShareItemResMap().get(mShareMedia) != null) {
                itemRes = ShareManager.getGlobalShareItemResMap().get(mShareMedia);
            } else {
                itemRes = new ShareItemRes();
                // Built-in names come from string resources through the activity; any media
                // without its own case gets the SMS icons and the unknown name.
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
                    case DINGTALK:
                        itemRes.setShareMediaImageRes(R.mipmap.share_defult_dingding);
                        itemRes.setShareMediaName(mActivity.getString(R.string.share_media_dingding));
                        itemRes.setShareMediaUnInstallImageRes(R.mipmap.share_uninstall_dingding);
                        break;
                    default:
                        itemRes.setShareMediaImageRes(R.mipmap.share_defult_sms);
                        itemRes.setShareMediaName(mActivity.getString(R.string.share_media_unknow));
                        itemRes.setShareMediaUnInstallImageRes(R.mipmap.share_uninstall_sms);
                        break;
                }
            }
            ShareItemInfo mShareItemInfo = new ShareItemInfo();
            mShareItemInfo.setShareMedia(mShareMedia);
            mShareItemInfo.setShareMediaName(itemRes.getShareMediaName());
            mShareItemInfo.setShareMediaImageRes(itemRes.getShareMediaImageRes());
            mShareItemInfo.setShareMediaUnInstallImageRes(itemRes.getShareMediaUnInstallImageRes());
            shareItemInfos.add(mShareItemInfo);

        }
        return shareItemInfos;
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * 分享Item的点击事件
     */
    private void onShareItemClick(ShareItemInfo shareItemInfo) {
        // Taps on items without a media, or made when no share data is bound, are ignored and the
        // board stays open.
        if (shareItemInfo.getShareMedia() != null && mShareData != null) {
            // isUseWork receives the install-check and H5 flags and decides whether the tap may go
            // on; when it returns false, the board stays open.
            if (!shareItemInfo.isUseWork(mActivity, mWithInstallCheck, supportH5Action)) {
                return;
            }
            // Only QQ and QZONE require storage permission here; if it is missing, the permission
            // dialog shows and the board stays open so the user can tap again later.
            if (shareItemInfo.getShareMedia() == SHARE_MEDIA.QQ
                    || shareItemInfo.getShareMedia() == SHARE_MEDIA.QZONE) {
                if (!checkPermission()) {
                    return;
                }
            }
            // Created once and kept in the field, so later taps reuse the same default behaviour
            // and its download URL.
            if (iShareBehaviour == null) {
                iShareBehaviour = new DefultShareBehaviour(mActivity);
                ((DefultShareBehaviour) iShareBehaviour).setAppDownLoadUrl(appDownLoadUrl);
            }
            iShareBehaviour.shareDefultAction(shareItemInfo.getShareMedia(), mShareData, shareListener);
            // The board is dismissed only after the share has been handed to the behaviour.
            dismiss();
        }


    }


    /**
     * Returns true only when both read and write external storage are granted. It never requests
     * them; instead it shows a dialog pointing to the settings page and returns false.
     */
    private boolean checkPermission() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(mActivity);
        }
        if (rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return true;
        } else {
            // The dialog is built once and reused on every later refusal.
            if (mPermissionDialog == null) {
                buildDialog();
            }
            mPermissionDialog.show();
            // Button colours are set after show because AlertDialog.getButton returns null until
            // the dialog has been created.
            mPermissionDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(mActivity, R.color.color_share_premission_dialog_true));
            mPermissionDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
            return false;
        }
    }

    AlertDialog mPermissionDialog;

    private void buildDialog() {
        // Not cancelable, so the user must pick a button; the positive button passes the activity
        // to PermissionSettingPage.start.
        AlertDialog.Builder builder = new AlertDialog
                .Builder(mActivity)
                .setTitle(R.string.share_permission_dialog_title)
                .setMessage(R.string.share_permission_dialog_message)
                .setCancelable(false)
                .setPositiveButton(R.string.share_permission_dialog_true_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionSettingPage.start(mActivity, true);
                    }
                })
                .setNegativeButton(R.string.share_permission_dialog_cancel_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        mPermissionDialog = builder.create();
    }


}
