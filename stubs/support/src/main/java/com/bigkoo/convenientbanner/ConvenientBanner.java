/*
 * Stand-in for ConvenientBanner (not served here), on the support RecyclerView: pages from
 * Holders that swipe one at a time, looping with setCanLoop(true), and page indicators below
 * them that follow the page, set before or after the pages.
 */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends FrameLayout {
    private final RecyclerView pager;
    private final LinearLayoutManager layoutManager;
    private final LinearLayout indicators;
    private List<T> pages = new ArrayList<>();
    private CBViewHolderCreator creator;
    private boolean canLoop = true;
    private int[] indicatorIds;

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        pager.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(pager);
        pager.setAdapter(new PageAdapter());
        pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                showIndicators();
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicators = new LinearLayout(context);
        // This stub always places the indicators at the bottom centre, whereas ConvenientBanner
        // lets setPageIndicatorAlign move them.
        addView(indicators, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public ConvenientBanner setPages(CBViewHolderCreator creator, List<T> pages) {
        this.creator = creator;
        this.pages = pages;
        notifyPages();
        return this;
    }

    public ConvenientBanner setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        notifyPages();
        return this;
    }

    /**
     * @param indicatorIds {unselected, selected}
     */
    public ConvenientBanner setPageIndicator(int[] indicatorIds) {
        this.indicatorIds = indicatorIds;
        showIndicators();
        return this;
    }

    private int itemCount() {
        return canLoop && pages.size() > 1 ? Integer.MAX_VALUE : pages.size();
    }

    private void notifyPages() {
        pager.getAdapter().notifyDataSetChanged();
        int middle = itemCount() / 2;
        layoutManager.scrollToPosition(itemCount() > pages.size() ? middle - middle % pages.size() : 0);
        showIndicators();
    }

    private void showIndicators() {
        int count = indicatorIds == null ? 0 : pages.size();
        if (indicators.getChildCount() != count) {
            indicators.removeAllViews();
            for (int i = 0; i < count; i++) {
                ImageView indicator = new ImageView(getContext());
                indicator.setPadding(8, 8, 8, 8);
                indicators.addView(indicator);
            }
        }
        int position = layoutManager.findFirstCompletelyVisibleItemPosition();
        int current = Math.max(position == RecyclerView.NO_POSITION ? layoutManager.findFirstVisibleItemPosition() : position, 0);
        for (int i = 0; i < count; i++) {
            ((ImageView) indicators.getChildAt(i)).setImageResource(indicatorIds[i == current % count ? 1 : 0]);
        }
    }

    private class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return itemCount();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final Holder holder = creator.createHolder();
            RecyclerView.ViewHolder viewHolder = new RecyclerView.ViewHolder(holder.createView(parent.getContext())) {
            };
            viewHolder.itemView.setTag(holder);
            viewHolder.itemView.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return viewHolder;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ((Holder<T>) viewHolder.itemView.getTag()).UpdateUI(viewHolder.itemView.getContext(), position % pages.size(), pages.get(position % pages.size()));
        }
    }
}
