/*
 * Supplies a carousel item's layout id and fills a view with one item's data.
 */
package com.umeng.share.carousel;

import android.view.View;

public interface CarouselViewCreator<E> {

    int layoutId();

    void convert(View view, E itemData);
}
