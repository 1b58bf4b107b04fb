/*
 * A horizontal carousel: a RecyclerView that snaps to one page per swipe, above a centred row of
 * indicator images. setPages wraps the creator and data in a CarouselAdapter, applies the looping
 * flag, jumps to the first page and redraws the indicators. setInfinite and setIndicators can be
 * called before or after it. Every scroll recomputes the current page and marks its indicator with
 * the selected image.
 */
package com.umeng.share.carousel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 轮播控件：横向一次滑动一页，setInfinite(true) 时循环；
 * 下方的指示器（未选中、选中两张图片）跟随当前页
 */
public class CarouselView<T> extends LinearLayout {

    private final RecyclerView mRecyclerView;
    private final LinearLayoutManager mLayoutManager;
    private final LinearLayout mIndicatorContainer;
    /**
     * Null until setPages is called.
     */
    private CarouselAdapter<T> mAdapter;
    private boolean mInfinite;
    private int mUnselectedIndicator;
    private int mSelectedIndicator;

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mRecyclerView = new RecyclerView(context);
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        new PagerSnapHelper().attachToRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Runs on every scroll step, so the indicators follow a swipe while it moves.
                updateIndicators();
            }
        });
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mIndicatorContainer = new LinearLayout(context);
        mIndicatorContainer.setGravity(Gravity.CENTER);
        addView(mIndicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * @param creator 页面的创建
     * @param pages   每页的数据
     */
    public void setPages(CarouselViewCreator<T> creator, List<T> pages) {
        mAdapter = new CarouselAdapter<>(creator, pages);
        mAdapter.setInfinite(mInfinite);
        mRecyclerView.setAdapter(mAdapter);
        scrollToFirstPage();
        updateIndicators();
    }

    /**
     * 是否循环滑动
     */
    public void setInfinite(boolean infinite) {
        mInfinite = infinite;
        // Before setPages the flag is only stored, and setPages applies it.
        if (mAdapter != null) {
            mAdapter.setInfinite(infinite);
            scrollToFirstPage();
        }
    }

    /**
     * @param unselected 未选中页的指示器图片
     * @param selected   当前页的指示器图片
     */
    public void setIndicators(int unselected, int selected) {
        mUnselectedIndicator = unselected;
        mSelectedIndicator = selected;
        updateIndicators();
    }

    public void setRecyclerOverScrollMode(int overScrollMode) {
        mRecyclerView.setOverScrollMode(overScrollMode);
    }

    /**
     * 循环时从中间开始，两个方向都能滑动
     */
    private void scrollToFirstPage() {
        int middle = mAdapter.getItemCount() / 2;
        // Looping with 2 pages: middle is 1073741823, which is page 1, so the start is 1073741822,
        // which is page 0, leaving about a billion items on either side. Without looping, the
        // count equals the page count and the start is 0.
        mLayoutManager.scrollToPosition(mAdapter.getItemCount() > mAdapter.getPageCount() ? middle - mAdapter.getPage(middle) : 0);
    }

    private void updateIndicators() {
        // There are no indicators without an adapter, or before a selected image is set.
        int pageCount = mAdapter == null || mSelectedIndicator == 0 ? 0 : mAdapter.getPageCount();
        // Existing image views are reused; only the surplus is removed or the shortfall added.
        while (mIndicatorContainer.getChildCount() > pageCount) {
            mIndicatorContainer.removeViewAt(mIndicatorContainer.getChildCount() - 1);
        }
        while (mIndicatorContainer.getChildCount() < pageCount) {
            ImageView indicator = new ImageView(getContext());
            indicator.setPadding(8, 8, 8, 8);
            mIndicatorContainer.addView(indicator);
        }
        if (pageCount == 0) {
            return;
        }
        // Mid-swipe, no item may be fully visible, so the first partly visible one is used;
        // Math.max turns NO_POSITION into page 0.
        int position = mLayoutManager.findFirstCompletelyVisibleItemPosition();
        if (position == RecyclerView.NO_POSITION) {
            position = mLayoutManager.findFirstVisibleItemPosition();
        }
        int current = mAdapter.getPage(Math.max(position, 0));
        for (int i = 0; i < pageCount; i++) {
            ((ImageView) mIndicatorContainer.getChildAt(i)).setImageResource(i == current ? mSelectedIndicator : mUnselectedIndicator);
        }
    }
}
