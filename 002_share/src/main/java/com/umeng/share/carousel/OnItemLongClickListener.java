/*
 * Callback for a long click on the item at a position in a CarouselAdapter.
 */
package com.umeng.share.carousel;

import android.view.View;

public interface OnItemLongClickListener {

    void onItemLongClick(View view, CarouselAdapter adapter, int position);
}
