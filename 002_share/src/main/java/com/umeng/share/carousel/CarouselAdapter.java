/*
 * Feeds a carousel's pages to a RecyclerView, inflating each item from the creator's layout and
 * binding it with its page's data. With looping on and more than one page, it reports
 * Integer.MAX_VALUE items and maps each position to position % page count, so position 5 with 2
 * pages shows page 1.
 */
package com.umeng.share.carousel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 轮播的页面适配器：页面由 CarouselViewCreator 创建（layoutId 填充后 convert），
 * 循环时页面数量无限，第 position 个条目显示第 position % 页数 页
 */
public class CarouselAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final CarouselViewCreator<T> mCreator;
    private final List<T> mPages;
    private boolean mInfinite;

    CarouselAdapter(CarouselViewCreator<T> creator, List<T> pages) {
        mCreator = creator;
        mPages = pages;
    }

    void setInfinite(boolean infinite) {
        mInfinite = infinite;
        // The item count switches between the page count and MAX_VALUE, so the whole list is
        // refreshed.
        notifyDataSetChanged();
    }

    public int getPageCount() {
        return mPages.size();
    }

    /**
     * @return 条目对应的页
     */
    public int getPage(int position) {
        // An empty list maps to page 0 instead of dividing by zero.
        return mPages.isEmpty() ? 0 : position % mPages.size();
    }

    @Override
    public int getItemCount() {
        return mInfinite && mPages.size() > 1 ? Integer.MAX_VALUE : mPages.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed without attaching, so the page gets its layout params from it.
        View page = LayoutInflater.from(parent.getContext()).inflate(mCreator.layoutId(), parent, false);
        return new RecyclerView.ViewHolder(page) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        mCreator.convert(holder.itemView, mPages.get(getPage(position)));
    }
}
