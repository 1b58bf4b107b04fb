/*
 * Callback for a tap on one share item, given its ShareItemInfo.
 */
package com.umeng.share.board;

import com.umeng.share.config.ShareItemInfo;

/**
 * 分享Item的点击
 */

public interface OnShareItemClick {
    void onShareItemClick(ShareItemInfo shareItemInfo);
}
