/*
 * Fixes the shared divider to run between rows, reserving top and bottom gaps. It is created only
 * through its Builder's build method, which passes on the collected settings.
 */
package com.umeng.share.itemdivider;

import android.content.Context;

/**
 * 横向的分割线，分隔上下的行
 */
public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    private HorizontalDividerItemDecoration(Builder builder) {
        super(builder, true);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
