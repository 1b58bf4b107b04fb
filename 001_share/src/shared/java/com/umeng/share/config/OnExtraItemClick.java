/*
 * Callback that receives the tag of the custom share item that was tapped.
 */
package com.umeng.share.config;

/**
 * 当ShareItemInfo.isExtraItemByCustom置为true时，
 * 定制项的触发在：ShareItemInfo.onExtraItemClick.onExtraItemClick();
 */
public interface OnExtraItemClick {
    void onExtraItemClick(String tag);
}
