/*
 * Builds each carousel page of share items as a grid. The carousel inflates layoutId() for a page
 * and then calls convert with that page's sublist. convert sets a GridLayoutManager whose span is
 * the per-row count, at least 1, and binds a GridViewAdapter that forwards taps to the
 * OnShareItemClick set on this holder. Each cell shows the item's name, with either the normal or
 * the uninstalled icon and text color, chosen by isUseWork using the stored install-check and H5
 * flags.
 */
package com.umeng.share.board;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.umeng.share.R;
import com.umeng.share.carousel.CarouselViewCreator;
import com.umeng.share.config.ShareItemInfo;

import java.util.List;

public class SharePageHolder implements CarouselViewCreator<List<ShareItemInfo>> {

    private int mRowCount;
    /**
     * Replaced on every convert, so it refers to the adapter of the page built most recently.
     */
    private GridViewAdapter mAdapter;
    private OnShareItemClick onShareItemClick;
    private boolean mWithInstallCheck;
    private boolean supportH5Action;
    private Activity mActivity;

    public SharePageHolder(Activity context, int mRowCount,
                           boolean mWithInstallCheck, boolean supportH5Action) {
        mActivity = context;
        this.mRowCount = mRowCount;
        this.mWithInstallCheck = mWithInstallCheck;
        this.supportH5Action = supportH5Action;
    }

    @Override
    public int layoutId() {
        return R.layout.umeng_layout_recycler_view;
    }

    @Override
    public void convert(View container, List<ShareItemInfo> item) {

        Context context = container.getContext();

        RecyclerView mRecyclerView = container.findViewById(R.id.recycler_view);

        //禁止滑动到边上出现的阴影
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // The span count equals the items per row. Math.max keeps it at least 1, so a zero count
        // still builds a one-column grid.
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, Math.max(mRowCount, 1)));

        mAdapter = new GridViewAdapter(item);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is looked up in the adapter of the page that was tapped, so the
                // position is local to that page.
                ShareItemInfo shareItemInfo = (ShareItemInfo) adapter.getItem(position);
                // Taps are ignored when no listener has been set.
                if (onShareItemClick != null) {
                    onShareItemClick.onShareItemClick(shareItemInfo);
                }
            }
        });

        mAdapter.onAttachedToRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
    }


    class GridViewAdapter extends BaseQuickAdapter<ShareItemInfo, BaseViewHolder> {

        public GridViewAdapter() {
            super(R.layout.list_page_item_share);
        }

        public GridViewAdapter(List<ShareItemInfo> datas) {
            super(R.layout.list_page_item_share, datas);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShareItemInfo item) {
            TextView textView = helper.getView(R.id.tv_shareGridItem);
            ImageView ivShareIcon = helper.getView(R.id.iv_shareIcon);

            textView.setText(item.getShareMediaName());
            //分享图片和文字需要判断该平台是否存在
            if (item.isUseWork(mActivity, mWithInstallCheck, supportH5Action)) {
                textView.setTextColor(ContextCompat.getColor(getContext(),
                        R.color.color_shareItemText));
            } else {
                textView.setTextColor(ContextCompat.getColor(getContext(),
                        R.color.color_shareUnInstallItemText));
            }
            int drawableRes;
            if (item.isUseWork(mActivity, mWithInstallCheck, supportH5Action))
                drawableRes = item.getShareMediaImageRes();
            else
                drawableRes = item.getShareMediaUnInstallImageRes();
            // A zero resource id leaves whatever image the cell already shows.
            if (drawableRes != 0)
                ivShareIcon.setImageResource(drawableRes);
        }

    }

    public int getRowCount() {
        return mRowCount;
    }

    /**
     * The setters only change values that are read later, when pages are converted or cells are
     * bound. Pages already built keep their grid span.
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
