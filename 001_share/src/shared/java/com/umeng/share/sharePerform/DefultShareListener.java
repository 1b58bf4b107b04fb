/*
 * Shows a short Toast on success and on cancel, made of the platform name followed by a string
 * resource. Start and error are ignored.
 */
package com.umeng.share.sharePerform;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.share.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Toast的分享监听器
 */
public class DefultShareListener implements IShareListener {

    private Activity mActivity;

    public DefultShareListener(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public void onStart(final SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // With a null Activity, the Toast is skipped without any error.
        if (null != mActivity) {
            Toast.makeText(mActivity, share_media.getName() + mActivity.getString(R.string.success_share_call), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        if (null != mActivity) {
            Toast.makeText(mActivity, share_media.getName() + mActivity.getString(R.string.cancel_share_call), Toast.LENGTH_SHORT).show();
        }
    }
}
