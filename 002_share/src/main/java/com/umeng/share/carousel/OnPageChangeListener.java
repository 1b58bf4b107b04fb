/*
 * Callback that receives the position of the newly selected carousel page.
 */
package com.umeng.share.carousel;

public interface OnPageChangeListener {

    void onPageSelected(int curPosition);
}
