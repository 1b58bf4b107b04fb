/*
 * Shows a full-width dialog anchored to the bottom of the screen that lists share targets in rows
 * and routes a tap on one to a share action or a custom callback. After construction,
 * bindShareAllConfig copies the settings from a ShareAllConfig and builds one ShareItemInfo per
 * platform: labels and icons come from the config's map, else the ShareManager global map, else
 * built-in defaults. Extra items are then spliced into that list, and it is cut into groups of
 * mRowCount, each shown in its own horizontal RecyclerView. A tap either fires the extra item's
 * callback or checks the item, and for QQ and QZONE storage permission, before handing the
 * platform and share data to an IShareBehaviour and dismissing.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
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
 * 设计就是一个Dialog结构，根据传入的集合数据的大小，确定RecyclerView的个数
 */
public class ShareBoard extends Dialog {


    /**
     * The constructor casts the given Context to Activity, so a non-Activity context throws
     * ClassCastException; the activity is used for views, strings, permissions and the share
     * behaviour.
     */
    private Activity mActivity;


    //最下层的View
    private LinearLayout contentContain;

    /**
     * Receives one RecyclerView per row; custom views go into contentContain instead.
     */
    private LinearLayout recycleViewContain;

    private TextView tvCancel;

    /**
     * Cached in initView and configured before the content view is set.
     */
    private Window window;
    //分享平台
    private SHARE_MEDIA[] mShareMedias;
    //各平台的图标、名字资源
    private HashMap<SHARE_MEDIA, ShareItemRes> mCurrentShareItemResMap;
    /**
     * 每行显示的个数
     */
    private int mRowCount = 4;


    /**
     * Extra entries from the config, merged into the platform list by their insert position in
     * getShareDatas.
     */
    private List<ShareItemInfo> mExtraItems;

    /**
     * When the config gives none, the first platform click creates a DefultShareBehaviour and
     * keeps it here for later clicks.
     */
    private IShareBehaviour iShareBehaviour;

    /**
     * Share payload passed to the behaviour; while it is null, taps on platform items do nothing.
     */
    private IShareData mShareData;

    private IShareListener shareListener;

    /**
     * Storage-permission prompt, built on first need and reused afterwards.
     */
    AlertDialog mPermissionDialog;


    /**
     * With supportH5Action, passed to ShareItemInfo.isUseWork to pick each item's enabled or
     * disabled style and to decide whether a tap proceeds.
     */
    private boolean mWithInstallCheck;

    private boolean supportH5Action;

    private ShareAllConfig mShareAllConfig;

    /**
     * Only applied when the default behaviour is created lazily; a behaviour supplied by the
     * config does not receive it.
     */
    private String appDownLoadUrl;

    /**
     * Uses the library's share_dialog theme.
     */
    public ShareBoard(Context context) {
        this(context, R.style.share_dialog);
    }


    public ShareBoard(Context context, int themeResId) {
        super(context, themeResId);
        this.mActivity = (Activity) context;
        initView();
    }


    private void initView() {
        window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_dialog_anim);
        // Clearing the decor padding lets the MATCH_PARENT width reach the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        window.setContentView(R.layout.share_dialog_layout);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        contentContain = (LinearLayout) findViewById(R.id.share_board_ll_container);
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
     * Binds one cell per ShareItemInfo; whether the item is usable decides both the label colour
     * and which icon is shown.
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

            //设置是否可点击样式
            if (item.isUseWork(mActivity, mWithInstallCheck,supportH5Action)) {
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_shareItemText));
            } else {
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_shareUnInstallItemText));
            }

            int drawableRes;

            //设置图标样式
            if (item.isUseWork(mActivity, mWithInstallCheck,supportH5Action)) {
                drawableRes = item.getShareMediaImageRes();
            } else {
                drawableRes = item.getShareMediaUnInstallImageRes();
            }

            // A resource id of 0 means none was set, so the ImageView keeps whatever drawable it
            // already holds.
            if (drawableRes != 0) {
                ivShareIcon.setImageResource(drawableRes);
            }
        }

    }

    /**
     * Full merged item list built in bindShareAllConfig; each row's adapter receives a subList of
     * it.
     */
    List<ShareItemInfo> shareItemInfos = null;

    /**
     * Created on the first QQ or QZONE click and reused.
     */
    RxPermissions rxPermissions;

    /**
     * Does nothing for a null config. Otherwise it copies every setting into fields, fills
     * defaults, then builds the rows and appends custom views; it must run after construction
     * (views are looked up there) and each call adds new rows without removing earlier ones.
     */
    public void bindShareAllConfig(final ShareAllConfig shareAllConfig) {
        mShareAllConfig = shareAllConfig;
        if (mShareAllConfig != null) {

            mShareData = mShareAllConfig.getShareData();
            shareListener = mShareAllConfig.getShareListener();
            appDownLoadUrl = mShareAllConfig.getAppDownLoadUrl();

            iShareBehaviour = mShareAllConfig.getShareBehaviour();
            mCurrentShareItemResMap = mShareAllConfig.getCurrentShareItemResMap();
            mShareMedias = mShareAllConfig.getShareMedias();
            mWithInstallCheck = mShareAllConfig.isWithInstallCheck();
            supportH5Action = mShareAllConfig.isBuildSupportH5Action();
            mRowCount = mShareAllConfig.getRowCount();
            mExtraItems = mShareAllConfig.getExtraItems();

            // A colour of 0 means unset. The background is mutated first so the new colour does
            // not change other views sharing the same drawable, and it only applies to a
            // GradientDrawable.
            if (0 != mShareAllConfig.getBoardBackgroundColor()) {
                Drawable drawable = contentContain.getBackground().mutate();
                if (drawable instanceof GradientDrawable) {
                    ((GradientDrawable) drawable).setColor(mShareAllConfig.getBoardBackgroundColor());
                }
            }

            if (mShareAllConfig.isHideCancelButton()) {
                tvCancel.setVisibility(View.GONE);
            }

            //默认添加的平台
            if (mShareMedias == null || mShareMedias.length == 0) {
                mShareMedias = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SMS, SHARE_MEDIA.SINA, SHARE_MEDIA.EMAIL};
            }

            // A row count of zero would divide by zero in initRecycleViews, so it falls back to
            // four per row.
            if (mRowCount == 0) {
                mRowCount = 4;
            }

            shareItemInfos = getShareDatas();

            if (shareItemInfos != null && shareItemInfos.size() > 0) {

                initRecycleViews();

            }
            // Custom views are added to the outer container after the rows, in list order; null
            // entries are skipped.
            List<View> viewList = mShareAllConfig.getCustomView();
            if (null != viewList && !viewList.isEmpty()) {
                for (View view : viewList) {
                    if (null != view) {
                        contentContain.addView(view);
                    }
                }

            }


        }

    }

    /**
     * 按每行个数分组，每组创建一个横向的RecyclerView
     */
    private void initRecycleViews() {

        int shareItemCount = shareItemInfos.size();

        int remainderCount;

        int recycleViewCount;

        // Row count is a ceiling division. For example, 9 items with mRowCount 4 give remainder 1,
        // so 9/4+1 = 3 rows holding 4, 4 and 1 items.
        remainderCount = shareItemCount % mRowCount;
        //RecyclerView的个数
        recycleViewCount = remainderCount == 0 ? (shareItemCount / mRowCount) : (shareItemCount / mRowCount + 1);

        // The group index starts at 1 because getSectionShareItemInfo treats 1 as the first group.
        for (int i = 1; i <= recycleViewCount; i++) {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            RecyclerView mRecyclerView = new RecyclerView(mActivity);
            mRecyclerView.setLayoutParams(lp);
            recycleViewContain.addView(mRecyclerView);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
            mRecyclerView.setLayoutManager(linearLayoutManager);

            // Transparent dividers only add spacing: between cells and before the first and after
            // the last one, plus a gap below each cell.
            mRecyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(mActivity).sizeResId(R.dimen.share_board_decoration).colorResId(R.color.all_transparent).
                    showFirstDivider().showLastDivider().
                    build());

            mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity).sizeResId(R.dimen.share_board_decoration).
                    showLastDivider().
                    colorResId(R.color.all_transparent).build());
            GridViewAdapter mAdapter = new GridViewAdapter(getSectionShareItemInfo(i, mRowCount, shareItemInfos));
            mAdapter.onAttachedToRecyclerView(mRecyclerView);
            mRecyclerView.setAdapter(mAdapter);
            // Each row has its own listener, and position is relative to that row's adapter, so
            // the item is read from the adapter rather than the full list.
            mAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ShareItemInfo shareItemInfo = (ShareItemInfo) adapter.getItem(position);
                    onShareItemClick(shareItemInfo);
                }

            });

        }
    }

    /**
     * @param groupIndex         第几个分组
     * @param rowCount           每组总个数
     * @param totalShareItemInfo 总的分享信息
     * @return 根据传入的总数据、截取其中的分段，总的个数， 不一定是shareRowCount
     */
    private List<ShareItemInfo> getSectionShareItemInfo(int groupIndex, int rowCount, List<ShareItemInfo> totalShareItemInfo) {

        // Returns null for a non-positive group or row count or an empty list.
        if (rowCount <= 0 || groupIndex <= 0 || totalShareItemInfo == null || totalShareItemInfo.size() == 0) {
            return null;
        }
        List<ShareItemInfo> shareItemInfo = null;

        int formIndex = 0;
        int intoIndex = 0;
        int totalSize = totalShareItemInfo.size();

        if (groupIndex == 1) {
            formIndex = 0;
        } else {
            // With groupIndex 1 the formula gives 0 as well. Example: group 3 of size 4 starts at
            // 8 and ends at 12.
            formIndex = (groupIndex - 1) * rowCount;
        }
        intoIndex = formIndex + rowCount;

        // The last group is clipped to the list end; with 9 items, group 3 spans 8 to 9.
        if (intoIndex > totalSize) {
            intoIndex = totalSize;
        }
        // subList gives a view backed by the full list; a start index past the end throws, and the
        // result then stays null.
        try {
            shareItemInfo = totalShareItemInfo.subList(formIndex, intoIndex);
        } catch (IndexOutOfBoundsException e) {
        }


        return shareItemInfo;
    }

    /**
     * Returns null when no platforms are set. For each platform, the resources come from the
     * per-config map first, then the global ShareManager map, and otherwise from the built-in
     * defaults in the switch.
     */
    private List<ShareItemInfo> getShareDatas() {
        if (mShareMedias == null || mShareMedias.length == 0) {
            return null;
        }
        ShareItemInfo mShareItemInfo;
        ShareItemRes itemRes;
        List<ShareItemInfo> shareItemInfos = new ArrayList<>();
        for (SHARE_MEDIA mShareMedia : mShareMedias) {
            itemRes = null;
            if (mCurrentShareItemResMap != null && mCurrentShareItemResMap.get(mShareMedia) != null) {
                itemRes = mCurrentShareItemResMap.get(mShareMedia);
            } else if (ShareManager.getGlobalShareItemResMap() != null && ShareManager.getGlobalShareItemResMap().get(mShareMedia) != null) {
                itemRes = ShareManager.getGlobalShareItemResMap().get(mShareMedia);
            } else {
                //不根据场景设置的，使用defult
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
                    // Any platform without a built-in case gets the generic name and the same SMS
                    // uninstall icon for both states.
                    default:
                        itemRes.setShareMediaImageRes(R.mipmap.share_uninstall_sms);
                        itemRes.setShareMediaName(mActivity.getString(R.string.share_media_unknow));
                        itemRes.setShareMediaUnInstallImageRes(R.mipmap.share_uninstall_sms);
                        break;
                }
            }

            // Only the platform, name and both icon ids are copied into a fresh ShareItemInfo, so
            // the resource objects are not shared with the list.
            mShareItemInfo = new ShareItemInfo();
            mShareItemInfo.setShareMedia(mShareMedia);
            mShareItemInfo.setShareMediaName(itemRes.getShareMediaName());
            mShareItemInfo.setShareMediaImageRes(itemRes.getShareMediaImageRes());
            mShareItemInfo.setShareMediaUnInstallImageRes(itemRes.getShareMediaUnInstallImageRes());
            shareItemInfos.add(mShareItemInfo);
        }

        // Extras are applied in order against the growing list. For example, with 7 platforms, an
        // extra at position 2 goes to index 2 and shifts the rest; a later one at 9 exceeds size 8
        // and is appended.
        if (mExtraItems != null && !mExtraItems.isEmpty() && shareItemInfos != null) {

            for (ShareItemInfo extraItem : mExtraItems) {

                int insertPosition = extraItem.getInsertPosition();

                // INSERT_POSITION_ADD asks for the item to be appended.
                if (insertPosition == ShareItemInfo.INSERT_POSITION_ADD) {
                    //添加到最后位置
                    shareItemInfos.add(extraItem);
                    continue;
                }
                // A position equal to the size is a valid add index, so it also ends up last.
                if (insertPosition > shareItemInfos.size() || insertPosition < 0) {
                    shareItemInfos.add(extraItem);
                } else {
                    shareItemInfos.add(insertPosition, extraItem);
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
     * Custom extra items always close the dialog, even when no callback is set. Platform items are
     * ignored, and the dialog stays open, when the platform or share data is missing, when
     * isUseWork rejects the item, or when QQ or QZONE lack storage permission.
     */
    private void onShareItemClick(ShareItemInfo shareItemInfo) {
        if (shareItemInfo.isExtraItemByCustom()) {
            if (shareItemInfo.getOnExtraItemClick() != null) {
                shareItemInfo.getOnExtraItemClick().onExtraItemClick(shareItemInfo.getExtraItemTag());
            }
            dismiss();
            return;
        }
        //不可点击的直接返回
        if (shareItemInfo.getShareMedia() == null || mShareData == null || !shareItemInfo.isUseWork(mActivity, mWithInstallCheck,supportH5Action)) {
            return;
        }

        if (shareItemInfo.getShareMedia() == SHARE_MEDIA.QQ || shareItemInfo.getShareMedia() == SHARE_MEDIA.QZONE) {
            //qq、qq zone 手动申请主存权限

            if (!checkPermission()) {
                return;
            }

        }
        //2 分享
        if (iShareBehaviour == null) {
            // Created lazily and kept in the field, so the download URL is set only on this first
            // creation.
            iShareBehaviour = new DefultShareBehaviour(mActivity);
            ((DefultShareBehaviour) iShareBehaviour).setAppDownLoadUrl(appDownLoadUrl);
        }

        iShareBehaviour.shareDefultAction(shareItemInfo.getShareMedia(), mShareData, shareListener);
        // The dialog closes right after the share is started; the outcome goes to shareListener.
        dismiss();

    }


    /**
     * 判断存储读写权限，未授予时弹出提示对话框
     *
     * @return 是否已授予
     */
    private boolean checkPermission() {
        // Returns true only when both read and write storage permissions are already granted. It
        // never requests them; it shows a prompt that can lead to the settings page and returns
        // false so the share is skipped.
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(mActivity);
        }

        if (rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
                &&
                rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return true;
        }
        if (mPermissionDialog == null) {
            buildDialog();
        }

        // AlertDialog buttons are only available after show, so the colours are applied
        // afterwards, on every display.
        mPermissionDialog.show();

        mPermissionDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(mActivity, R.color.color_share_premission_dialog_true));

        mPermissionDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
        return false;
    }


    /**
     * 构建权限提示对话框
     */
    private void buildDialog() {

        // The prompt cannot be cancelled by back or outside taps, so the user must pick a button.
        // The positive button opens the app's permission settings page, and the negative one just
        // closes the prompt, leaving the share board open.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity).
                setTitle(R.string.share_permission_dialog_title).
                setMessage(R.string.share_permission_dialog_message)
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
