/*
 * Fixes the shared divider to run between columns, reserving left and right gaps. It is created
 * only through its Builder's build method, which passes on the collected settings.
 */
package com.umeng.share.itemdivider;

import android.content.Context;

/**
 * 竖向的分割线，分隔左右的列
 */
public class VerticalDividerItemDecoration extends FlexibleDividerDecoration {

    private VerticalDividerItemDecoration(Builder builder) {
        super(builder, false);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }
    }
}
