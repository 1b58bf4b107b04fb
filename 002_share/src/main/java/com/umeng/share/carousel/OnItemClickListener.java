/*
 * Callback for a click on the item at a position in a CarouselAdapter.
 */
package com.umeng.share.carousel;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(View view, CarouselAdapter adapter, int position);
}
