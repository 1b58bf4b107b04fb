/*
 * Renders one banner page of share items as a RecyclerView grid with mRowCount columns.
 * SharePageBoard creates each holder, sets the line count, install check, H5 flag and click
 * target, and only then does the banner call createView. The banner then passes each page's list
 * to UpdateUI, which swaps it into the adapter. The adapter picks normal or uninstalled text color
 * and icon per item from isUseWork, and taps are forwarded to the OnShareItemClick target.
 */
package com.umeng.share.board;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.share.R;
import com.umeng.share.config.ShareItemInfo;
import com.umeng.share.itemdivider.HorizontalDividerItemDecoration;

import java.util.List;

/**
 * @desc 分享页面holder，可自定义，设置多少行列
 */
public class SharePageHolder implements Holder<List<ShareItemInfo>> {
    private RecyclerView mRecyclerView;//显示view
    /**
     * Must be set to at least 1 before createView, because GridLayoutManager rejects span counts
     * below 1.
     */
    private int mRowCount;//每行显示数量
    private GridViewAdapter mAdapter;//数据适配器
    private Activity mActivity;//上下文对象
    //是否检测需分享平台是否安装
    private boolean mWithInstallCheck;
    //是否支持H5入口分享
    private boolean supportH5Action;
    //每个页面分享的item点击事件监听
    private OnShareItemClick onShareItemClick;

    public SharePageHolder(Activity context) {
        this.mActivity = context;
    }

    @Override
    public View createView(Context context) {
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //设置宽度占满父容器，高度包裹内容即可
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRecyclerView.setLayoutParams(lp);
        //这里面可以设置数量 每个数量对应每行的个数
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, mRowCount);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        //添加自定义分割线
        HorizontalDividerItemDecoration build = new HorizontalDividerItemDecoration.Builder(context)
                .sizeResId(R.dimen.share_page_board_decoration)
                .colorResId(R.color.all_transparent)
                .build();
        // A transparent divider sized by share_page_board_decoration adds spacing only.
        // SharePageBoard uses the same dimension for the gaps when it computes the banner height.
        mRecyclerView.addItemDecoration(build);
        mAdapter = new GridViewAdapter();
        //添加数据点击事件
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item comes from the adapter's current data, which is the page list last
                // passed to UpdateUI.
                ShareItemInfo shareItemInfo= (ShareItemInfo) adapter.getItem(position) ;
                if(onShareItemClick!=null) {
                    onShareItemClick.onShareItemClick(shareItemInfo);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        return mRecyclerView;
    }


    @Override
    public void UpdateUI(Context context, int position, List<ShareItemInfo> data) {
        // A null or empty page keeps whatever items the adapter already shows.
        if(data==null||data.size()==0){
            return;
        }
        //更新数据
        if(mAdapter!=null) {
            mAdapter.replaceData(data);
        }
    }

    class GridViewAdapter extends BaseQuickAdapter<ShareItemInfo,BaseViewHolder>{
        public GridViewAdapter() {
            super(R.layout.list_page_item_share);
        }
        public GridViewAdapter(List<ShareItemInfo> datas) {
            super(R.layout.list_page_item_share, datas);
        }


        @Override
        protected void convert(BaseViewHolder helper, ShareItemInfo item) {
            TextView textView=helper.getView(R.id.tv_shareGridItem);
            ImageView ivShareIcon=helper.getView(R.id.iv_shareIcon);
            textView.setText(item.getShareMediaName());
            // isUseWork decides both the text color here and the icon below, using the same
            // activity and flags each time.
            if(item.isUseWork(mActivity,mWithInstallCheck,supportH5Action)){
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_shareItemText));
            }else {
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_shareUnInstallItemText));
            }
            int drawableRes=0;
            if(item.isUseWork(mActivity,mWithInstallCheck,supportH5Action)){
                drawableRes=item.getShareMediaImageRes();
            }else {
                drawableRes=item.getShareMediaUnInstallImageRes();
            }
            // A 0 resource leaves the ImageView with whatever image it already had.
            if(drawableRes!=0) {
                ivShareIcon.setImageResource(drawableRes);
            }
        }
    }

    /**
     * 获取每行显示的分享数量
     * @return
     */
    public int getRowCount() {
        return mRowCount;
    }

    /**
     * 设置每行显示的分享数量
     * @param mRowCount
     */
    public void setRowCount(int mRowCount) {
        this.mRowCount = mRowCount;
    }

    public boolean isWithInstallCheck() {
        return mWithInstallCheck;
    }

    public void setWithInstallCheck(boolean mWithInstallCheck) {
        this.mWithInstallCheck = mWithInstallCheck;
    }

    public boolean isSupportH5Action() {
        return supportH5Action;
    }

    public void setSupportH5Action(boolean supportH5Action) {
        this.supportH5Action = supportH5Action;
    }

    public OnShareItemClick getOnShareItemClick() {
        return onShareItemClick;
    }

    public void setOnShareItemClick(OnShareItemClick onShareItemClick) {
        this.onShareItemClick = onShareItemClick;
    }
}
