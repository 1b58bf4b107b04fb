/*
 * Callback for a double click on the item at a position in a CarouselAdapter.
 */
package com.umeng.share.carousel;

import android.view.View;

public interface OnItemDoubleClickListener {

    void onItemDoubleClick(View view, CarouselAdapter adapter, int position);
}
