/*
 * Shows a bottom-anchored dialog whose share platforms and custom items are laid out as swipeable
 * grid pages. bindShareAllConfig copies a ShareAllConfig into fields and fills defaults.
 * getShareDatas then turns each configured media into a ShareItemInfo and merges the extra items,
 * getBannerShareDatas cuts that list into pages, and initBanner sizes the banner and gives it
 * SharePageHolder pages. Each holder reports taps back to onShareItemClick, which either runs the
 * share behaviour or calls the custom item's callback, and then dismisses the dialog. The context
 * must be an Activity, and bindShareAllConfig must run before show for any pages to appear.
 */
package com.umeng.share.board;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.DimenRes;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.share.R;
import com.umeng.share.ShareManager;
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
 * @desc 分享页面界面Dialog，界面滑动显示更多分享平台-可自定义扩展item
 */
public class SharePageBoard extends Dialog implements OnShareItemClick{

    private Activity mActivity;//上下文对象
    private Window window;
    private ShareAllConfig mShareAllConfig;//分享细节配置
    private HashMap<SHARE_MEDIA, ShareItemRes> mCurrentShareItemResMap;//当前用户配置的分享平台对应分享item对象资源集合，可以动态替换分享平台图片文字等
    private List<ShareItemInfo> mExtraItems;//当前需要自定义扩展的item集合
    private SHARE_MEDIA[] mShareMedias;//用户配置的分享平台集合
    private IShareData mShareData;//用户配置的分享数据
    private IShareBehaviour iShareBehaviour;//用户自定义实现分享逻辑接口
    private boolean mWithInstallCheck;//是否检测分享平台是否安装
    /**
     * Items per grid line, used as the span count of each page. bindShareAllConfig overwrites this
     * start value with the configured one and turns a configured 0 into 4.
     */
    private int mRowCount=3;//每行显示数量
    /**
     * Grid lines per page, so one page holds mRowCount * mMaxColumn items. A configured 0 becomes
     * 2.
     */
    private int mMaxColumn=2;//每页最多显示行数

    //设置分享是否支持跳转H5分享 如果支持会检测是否支持跳转app
    private boolean supportH5Action;
    //分享后的统一监听
    private IShareListener shareListener;
    //分享失败直接跳转调整的下载页面地址
    private String appDownLoadUrl;

    /**
     * @param context 上下文对象
     */
    public SharePageBoard(Context context) {
        this(context, R.style.share_dialog);
    }

    /**
     * @param context
     * @param themeResId 样式
     */
    public SharePageBoard(Context context, int themeResId) {
        super(context, themeResId);
        // The context is cast directly, so passing a Context that is not an Activity throws
        // ClassCastException here.
        this.mActivity = (Activity) context;
        // Runs in the constructor, so the banner and cancel view already exist when
        // bindShareAllConfig later fills them.
        initView();

    }
    private ConvenientBanner shareBanner;//轮播图
    private TextView tvCancel;

    /**
     * 初始化布局界面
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
        // The content must be set before the findViewById calls below; otherwise they return null
        // and wiring tvCancel fails.
        window.setContentView(R.layout.share_dialog_page_layout);
        setCancelable(true);
        // Together with setCancelable, both the back key and a touch outside the panel dismiss the
        // dialog.
        setCanceledOnTouchOutside(true);
        shareBanner = (ConvenientBanner) findViewById(R.id.bn_sharePage);
        tvCancel=(TextView)findViewById(R.id.tv_shareCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    /**
     * Filled by bindShareAllConfig and read by initBanner. It stays null until a non-null config
     * has been bound.
     */
    List<ShareItemInfo> shareItemInfos=null;
    /**
     * Created lazily by checkPermission and reused by later checks.
     */
    RxPermissions rxPermissions;
    /**
     * Built once by buildDialog, then shown again on every later failed permission check.
     */
    AlertDialog mPermissionDialog;
    /**
     * @desc 绑定数据
     * @param shareAllConfig 分享细节配置
     */
    public void bindShareAllConfig(ShareAllConfig shareAllConfig){
        // With a null config only this field changes, and the other fields keep whatever an
        // earlier bind set.
        this.mShareAllConfig=shareAllConfig;
        if(mShareAllConfig!=null) {
            this.shareListener=mShareAllConfig.getShareListener();
            this.appDownLoadUrl=mShareAllConfig.getAppDownLoadUrl();
            this.iShareBehaviour=mShareAllConfig.getiShareBehaviour();
            this.mShareData=mShareAllConfig.getShareData();
            this.mCurrentShareItemResMap=mShareAllConfig.getCurrentShareItemResMap();
            this.mShareMedias=mShareAllConfig.getShareMedias();
            this.mWithInstallCheck=mShareAllConfig.isWithInstallCheck();
            this.mRowCount=mShareAllConfig.getRowCount();
            this.mMaxColumn=mShareAllConfig.getMaxColumn();
            this.supportH5Action=mShareAllConfig.isBuildSupportH5Action();
            mExtraItems=mShareAllConfig.getExtraItems();

            // Every share result needs a listener, so a missing one is replaced by the default
            // implementation.
            if(shareListener==null){
                //默认统一分享监听实现
                shareListener=new DefultShareListener(mActivity);
            }
            // A null or empty media array becomes the seven-media default list, so getShareDatas
            // below always gets entries on this path.
            if(mShareMedias==null||mShareMedias.length==0){
                //默认分享平台
                mShareMedias=new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE
                        ,SHARE_MEDIA.QQ ,SHARE_MEDIA.QZONE,SHARE_MEDIA.SMS, SHARE_MEDIA.SINA,SHARE_MEDIA.EMAIL };
            }
            // Only exactly 0 is replaced. A negative count reaches getBannerShareDatas, which
            // returns null, and initBanner then shows no pages.
            if(mRowCount==0){
                //默认每行4个
                mRowCount=4;
            }
            if(mMaxColumn==0){
                //默认每页2行
                mMaxColumn=2;
            }
            // Must come after the defaults above, because getShareDatas reads mShareMedias,
            // mCurrentShareItemResMap and mExtraItems.
            shareItemInfos=getShareDatas();
            if(shareItemInfos!=null&&shareItemInfos.size()>0){
                initBanner();
            }
        }
    }

    /**
     * @desc banner不为空则添加banner
     */
    private void initBanner() {
        //显示分享数据
        List<List<ShareItemInfo>> infoLists = getBannerShareDatas(mRowCount, mMaxColumn, shareItemInfos);
        // Leaves the banner without pages when the counts are invalid or there are no items.
        if (infoLists == null || infoLists.size() == 0) {
            return;
        }
        //设置多页滑动数据
        if(infoLists.size()>1) {
            //数量大于1才能滑动
            shareBanner.setCanLoop(true);
            //设置所有页的page点
            shareBanner.setPageIndicator(new int[]{R.mipmap.share_unselect_page, R.mipmap.share_select_page});
        }else {
            shareBanner.setCanLoop(false);
        }
        //根据行数计算出Banner的高度，防止数量少但是高度还是之前那么高
        int pageColumn=infoLists.get(0).size()%mRowCount==0?infoLists.get(0).size() / mRowCount:infoLists.get(0).size() / mRowCount+1;
        int topMargin=getDimensionPixelSize(R.dimen.dimens_page_top_margin);
        int bottomMargin=getDimensionPixelSize(R.dimen.dimens_page_bottom_margin);
        int itemDecoration=getDimensionPixelSize(R.dimen.share_page_board_decoration);
        int itemHeight=getDimensionPixelSize(R.dimen.dimen_item_image_height)//图片高度
                +getDimensionPixelSize(R.dimen.dimen_item_text)//文本字体高度
                +getDimensionPixelSize(R.dimen.dimen_item_text_top_margin);//文本字体上边距
        // Height is the margins plus one item height per line plus one decoration gap between each
        // pair of lines. For 2 lines that is top + bottom + 2 * itemHeight + 1 * decoration, so a
        // short list gets a short banner.
        shareBanner.getLayoutParams().height=topMargin+bottomMargin+itemHeight*pageColumn+(pageColumn-1)*itemDecoration;
        shareBanner.requestLayout();
        // The creator is called for each page and reads the board's fields at that moment, so
        // every holder gets the current line count, install check, H5 flag and this board as click
        // target.
        shareBanner.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public SharePageHolder createHolder() {
                        SharePageHolder sharePageHolder=new SharePageHolder(mActivity);
                        //设置每行显示数量
                        sharePageHolder.setRowCount(mRowCount);
                        sharePageHolder.setWithInstallCheck(mWithInstallCheck);
                        sharePageHolder.setSupportH5Action(supportH5Action);
                        sharePageHolder.setOnShareItemClick(SharePageBoard.this);
                        return sharePageHolder;
                    }
                },infoLists);
    }
    /**
    * @desc 获取用户设置的分享平台集合中的item显示数据，如果有自定义的item则加入自定义的item
    */
    private List<ShareItemInfo> getShareDatas() {
        // Built-in platform items come first, in the order of mShareMedias; extra items are merged
        // in afterwards.
        List<ShareItemInfo> shareItemInfos=new ArrayList<>();
        //如果开发者配置的分享平台为空则不显示分享
        if(mShareMedias==null||mShareMedias.length==0){
            // Returns null rather than an empty list. bindShareAllConfig checks for both before
            // building the banner.
            return null;
        }
        for(SHARE_MEDIA mShareMedia:mShareMedias){
            ShareItemRes itemRes = null;
            // Resources are looked up in a fixed order: the map from this config, then the global
            // map from ShareManager, then the built-in defaults below. A map entry that is present
            // but null falls through to the next source.
            if(mCurrentShareItemResMap!=null&&mCurrentShareItemResMap.get(mShareMedia)!=null){
                //当前显示分享平台item有配置
                 itemRes=mCurrentShareItemResMap.get(mShareMedia);
            }else if(ShareManager.getGlobalShareItemResMap()!=null
                    &&ShareManager.getGlobalShareItemResMap().get(mShareMedia)!=null){
                //有配置全局分享平台item
                itemRes=ShareManager.getGlobalShareItemResMap().get(mShareMedia);
            }else{
                //使用默认值
                itemRes=new ShareItemRes();
                // Built-in name, icon and uninstalled icon for known media. Any other media gets
                // the unknown-platform name with the same fallback icon for both states.
                switch (mShareMedia){
                    case QQ://QQ
                        itemRes.setShareMediaImageRes(R.mipmap.share_defult_qq);
                        itemRes.setShareMediaName(mActivity.getString(R.string.share_media_qq));
                        itemRes.setShareMediaUnInstallImageRes(R.mipmap.share_uninstall_qq);
                        break;
                    case WEIXIN_CIRCLE://朋友圈
                        itemRes.setShareMediaImageRes(R.mipmap.share_defult_weixin_circle);
                        itemRes.setShareMediaName(mActivity.getString(R.string.share_media_weixin_circle));
                        itemRes.setShareMediaUnInstallImageRes(R.mipmap.share_uninstall_weixin_circle);
                        break;
                    case WEIXIN://微信好友
                        itemRes.setShareMediaImageRes(R.mipmap.share_defult_weixin);
                        itemRes.setShareMediaName(mActivity.getString(R.string.share_media_weixin));
                        itemRes.setShareMediaUnInstallImageRes(R.mipmap.share_uninstall_weixin);
                        break;
                    case QZONE://QQ空间
                        itemRes.setShareMediaImageRes(R.mipmap.share_defult_qzone);
                        itemRes.setShareMediaName(mActivity.getString(R.string.share_media_qzone));
                        itemRes.setShareMediaUnInstallImageRes(R.mipmap.share_uninstall_qzone);
                        break;
                    case SINA://新浪微博
                        itemRes.setShareMediaImageRes(R.mipmap.share_defult_sina);
                        itemRes.setShareMediaName(mActivity.getString(R.string.share_media_sina));
                        itemRes.setShareMediaUnInstallImageRes(R.mipmap.share_uninstall_sina);
                        break;
                    case SMS://短信分享
                        itemRes.setShareMediaImageRes(R.mipmap.share_defult_sms);
                        itemRes.setShareMediaName(mActivity.getString(R.string.share_media_sms));
                        itemRes.setShareMediaUnInstallImageRes(R.mipmap.share_uninstall_sms);
                        break;
                    case EMAIL://邮箱
                        itemRes.setShareMediaImageRes(R.mipmap.share_defult_email);
                        itemRes.setShareMediaName(mActivity.getString(R.string.share_media_email));
                        itemRes.setShareMediaUnInstallImageRes(R.mipmap.share_uninstall_email);
                        break;
                    case DINGTALK://钉钉
                        itemRes.setShareMediaImageRes(R.mipmap.share_defult_dingding);
                        itemRes.setShareMediaName(mActivity.getString(R.string.share_media_dingding));
                        itemRes.setShareMediaUnInstallImageRes(R.mipmap.share_uninstall_dingding);
                        break;
                    default://未知平台
                        itemRes.setShareMediaImageRes(R.mipmap.share_uninstall_sms);
                        itemRes.setShareMediaName(mActivity.getString(R.string.share_media_unknow));
                        itemRes.setShareMediaUnInstallImageRes(R.mipmap.share_uninstall_sms);
                        break;
                }
            }
            // Each platform item is marked as not custom, which is how onShareItemClick later
            // sends it to the share behaviour instead of a custom callback.
            ShareItemInfo mShareItemInfo = new ShareItemInfo();
            mShareItemInfo.setExtraItemByCustom(false);
            mShareItemInfo.setShareMedia(mShareMedia);
            mShareItemInfo.setShareMediaName(itemRes.getShareMediaName());
            mShareItemInfo.setShareMediaImageRes(itemRes.getShareMediaImageRes());
            mShareItemInfo.setShareMediaUnInstallImageRes(itemRes.getShareMediaUnInstallImageRes());
            shareItemInfos.add(mShareItemInfo);
        }
        //判断是否有自定义的分享item集合，如果样式一样加入现有集合
        if(mExtraItems!=null&&!mExtraItems.isEmpty()&&shareItemInfos!=null){
            // Extra items are inserted one by one in list order, so each position counts against
            // the list as it has already grown. Example: with 7 items, position 2 lands between
            // the second and third item, position 7 is appended by add(7, info), and positions 9
            // or -1 are appended.
            for(ShareItemInfo info:mExtraItems){
                int insertPosition=info.getInsertPosition();
                if(insertPosition==ShareItemInfo.INSERT_POSITION_ADD){
                    //末尾插入
                    shareItemInfos.add(info);
                }else if(insertPosition>shareItemInfos.size()
                        ||insertPosition<0){
                   //位置不对直接末尾插入
                   shareItemInfos.add(info);
                }else{
                    //在指定位置插入
                    shareItemInfos.add(insertPosition,info);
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
     * @param mRowCount    每行显示数量
     * @param maxColumn 每页最多行数
     * @param dats 所有要显示的数据
     * @return
     * @desc 根据每一页行和列数，获取banner需要传的数据，每页一组
     */
    public List getBannerShareDatas(int mRowCount, int maxColumn, List<ShareItemInfo> dats) {
        // Non-positive counts or an empty list produce null, not an empty page list.
        if (mRowCount <= 0
                || maxColumn <= 0
                || dats == null || dats.size() == 0) {
            return null;
        }
        List<List<ShareItemInfo>> lists = new ArrayList<>();
        int index = 0;
        int current = 0;
        int itemCount = dats.size();
        //一页的总条目数
        int onePageMaxCount = mRowCount * maxColumn;
        // Example: 11 items, 4 per line, 2 lines gives 8 per page. The first pass cuts 0 to 8 and
        // current becomes 8; the second computes 16, clamps it to 11 and cuts 8 to 11. index then
        // equals itemCount, so the loop ends with 2 pages.
        while (index != itemCount) {
            //截取的最终位置
            index = current + onePageMaxCount;
            if (index >= itemCount) {
                //如果截取的位置超过集合长度则使用集合长度
                index = itemCount;
            }
            try {
                // subList returns views backed by dats, not copies, so each page reflects the same
                // list that getShareDatas built.
                lists.add(dats.subList(current, index));
            } catch (ArrayIndexOutOfBoundsException mE) {
            }
            //递增每页截取的下标
            current += onePageMaxCount;
        }
        return lists;
    }

    /**
     * @desc 分享平台点击分享事件处理，有自定义item也会一起回调
     * @param shareItemInfo 被点击的分享item
     */
    @Override
    public void onShareItemClick(ShareItemInfo shareItemInfo) {
        //区分分享平台item与自定义扩展item
        if(!shareItemInfo.isExtraItemByCustom()&&shareItemInfo.getShareMedia()!=null&&mShareData!=null){
            //分享平台
            if(!shareItemInfo.isUseWork(mActivity,mWithInstallCheck,supportH5Action)){
                //不能进行当前item的分享直接不处理
                return;
            }
            //如果是qq分享 请先检测存储权限
            if((shareItemInfo.getShareMedia()==SHARE_MEDIA.QQ||shareItemInfo.getShareMedia()==SHARE_MEDIA.QZONE)
                    &&!checkPermission()){
                // The dialog stays open, so the user can tap again after granting the storage
                // permissions.
                return;
            }
            // The default behaviour is created on the first platform tap, given the download URL
            // from the config, and kept for later taps.
            if(this.iShareBehaviour==null){
                //默认分享实现
                iShareBehaviour=new DefultShareBehaviour(mActivity);
                ((DefultShareBehaviour) iShareBehaviour).setAppDownLoadUrl(appDownLoadUrl);
            }
            // The share runs first and the dialog is closed afterwards, and only when the item
            // passed the checks above.
            iShareBehaviour.shareDefultAction(shareItemInfo.getShareMedia(),mShareData,shareListener);
            dismiss();
        }else if(shareItemInfo.isExtraItemByCustom()){
            // Custom items land here whether or not share data exists. A non-custom item without
            // media or without share data matches neither branch, so its tap is ignored and the
            // dialog stays open.
            if(shareItemInfo.getOnExtraItemClick()!=null) {
                shareItemInfo.getOnExtraItemClick().onExtraItemClick(shareItemInfo.getExtraItemTag());
            }
            dismiss();
        }
    }

    //检测存储权限，未授权时提示用户去设置页开启
    private boolean checkPermission() {
        if(rxPermissions==null) {
            rxPermissions = new RxPermissions(mActivity);
        }
        // Both the read and the write storage permission must already be granted. This only checks
        // them and never requests them at runtime.
        if (!rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
                ||!rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            //提示用户权限被拒绝，
            if(mPermissionDialog==null){
                buildDialog();
            }
            // AlertDialog creates its buttons only when it is first shown, so the getButton color
            // calls must follow show().
            mPermissionDialog.show();
            mPermissionDialog.getButton(Dialog.BUTTON_POSITIVE)
                    .setTextColor(ContextCompat.getColor(mActivity, R.color.color_share_premission_dialog_true));
            mPermissionDialog.getButton(Dialog.BUTTON_NEGATIVE)
                    .setTextColor(Color.GRAY);
            return false;
        }
        return true;
    }

    //创建提示dialog
    private void buildDialog() {
        // The prompt cannot be cancelled with back or an outside tap. The positive button opens
        // the permission settings through PermissionSettingPage, and AlertDialog closes itself
        // after either button.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setTitle(R.string.share_permission_dialog_title)
                .setMessage(R.string.share_permission_dialog_message)
                .setCancelable(false)
                .setPositiveButton(R.string.share_permission_dialog_true_text,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionSettingPage.start(mActivity,true);
                    }
                })
                .setNegativeButton(R.string.share_permission_dialog_cancel_text,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        mPermissionDialog = builder.create();
    }
    /**
     * Returns 0 when no activity is held, which would shrink the banner height computed in
     * initBanner.
     */
    private int getDimensionPixelSize(@DimenRes int resDimenId){
        if(mActivity!=null){
            return mActivity.getResources().getDimensionPixelSize(resDimenId);
        }
        return 0;
    }

}
