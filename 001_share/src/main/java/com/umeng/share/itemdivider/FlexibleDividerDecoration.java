/*
 * Reserves gaps between RecyclerView items and fills them with one colour, either between rows or
 * between columns. getDividerSizes works out the gap before and after one child from its adapter
 * position, the grid span count and the orientation. getItemOffsets reserves those gaps, and
 * onDraw paints the same rectangles with the shared Paint. Subclasses fix the direction, and the
 * self-typed Builder collects the size, the colour and the first/last flags.
 */
package com.umeng.share.itemdivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 分割线：在相邻的行（或列）之间留出 size 的间距并用 color 填充；
 * showFirstDivider / showLastDivider 时第一行之前、最后一行之后也有分割线
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    private final int mSize;
    private final Paint mPaint = new Paint();
    private final boolean mShowFirstDivider;
    private final boolean mShowLastDivider;
    //true: 横向的分割线，分隔上下的行；false: 竖向的分割线，分隔左右的列
    private final boolean mHorizontal;

    protected FlexibleDividerDecoration(Builder<?> builder, boolean horizontal) {
        mSize = builder.mSize;
        mPaint.setColor(builder.mColor);
        mShowFirstDivider = builder.mShowFirstDivider;
        mShowLastDivider = builder.mShowLastDivider;
        mHorizontal = horizontal;
    }

    /**
     * @return {分割线之前的间距, 分割线之后的间距}
     */
    private int[] getDividerSizes(RecyclerView parent, View child) {
        int position = parent.getChildAdapterPosition(child);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // A child without an adapter position, or an adapter with no items, gets no gaps.
        if (position == RecyclerView.NO_POSITION || count == 0) {
            return new int[]{0, 0};
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int span = layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
        // Managers other than LinearLayoutManager count as vertical, and only a GridLayoutManager
        // has more than one span.
        boolean vertical = !(layoutManager instanceof LinearLayoutManager)
                || ((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.VERTICAL;
        int group;
        int lastGroup;
        // If the divider crosses the scroll direction, groups are rows along it; otherwise they
        // are slots within a row. Both cases treat every item as one span wide. Example, a
        // vertical grid with 3 spans and 7 items: item 5 is in row 1 and the last row is 2, so
        // horizontal dividers give it an after gap. It is also in slot 2 and the last slot is 2,
        // so vertical dividers give it none.
        if (mHorizontal == vertical) {
            //沿着布局方向：第几行（列）
            group = position / span;
            lastGroup = (count - 1) / span;
        } else {
            //垂直于布局方向：一行（列）中的第几个
            group = position % span;
            // With fewer items than spans, only the filled slots count, so 2 items in 3 spans give
            // lastGroup 1.
            lastGroup = Math.min(count, span) - 1;
        }
        int before = group == 0 && mShowFirstDivider ? mSize : 0;
        // An inner divider is only the earlier group's after gap, so neighbours end up one size
        // apart, not two.
        int after = group < lastGroup || mShowLastDivider ? mSize : 0;
        return new int[]{before, after};
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int[] sizes = getDividerSizes(parent, view);
        if (mHorizontal) {
            outRect.set(0, sizes[0], 0, sizes[1]);
        } else {
            outRect.set(sizes[0], 0, sizes[1], 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int[] sizes = getDividerSizes(parent, child);
            if (mHorizontal) {
                // Each rectangle lies in the gap that getItemOffsets reserved and spans only the
                // child's own width or height, so a zero size paints nothing.
                c.drawRect(child.getLeft(), child.getTop() - sizes[0], child.getRight(), child.getTop(), mPaint);
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + sizes[1], mPaint);
            } else {
                c.drawRect(child.getLeft() - sizes[0], child.getTop(), child.getLeft(), child.getBottom(), mPaint);
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + sizes[1], child.getBottom(), mPaint);
            }
        }
    }

    public static class Builder<T extends Builder<T>> {
        private final Context mContext;
        private int mSize;
        private int mColor;
        private boolean mShowFirstDivider;
        private boolean mShowLastDivider;

        public Builder(Context context) {
            mContext = context;
        }

        public T sizeResId(int sizeResId) {
            mSize = mContext.getResources().getDimensionPixelSize(sizeResId);
            return self();
        }

        public T colorResId(int colorResId) {
            mColor = ContextCompat.getColor(mContext, colorResId);
            return self();
        }

        public T showFirstDivider() {
            mShowFirstDivider = true;
            return self();
        }

        public T showLastDivider() {
            mShowLastDivider = true;
            return self();
        }

        @SuppressWarnings("unchecked")
        private T self() {
            // The cast holds because each subclass builder passes itself as T, which lets chained
            // calls reach its build method.
            return (T) this;
        }
    }
}
