/* Stand-in for the Umeng share SDK (not served here): the base of a platform handler, which UMShareAPI calls. */
package com.umeng.socialize.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareListener;

import java.io.File;
import java.lang.ref.WeakReference;

public abstract class UMSSOHandler {
    /**
     * The Activity that made the current call.
     */
    public WeakReference<Activity> mWeakAct = new WeakReference<>(null);
    private Context mContext;

    /**
     * This stub ignores the platform configuration passed in; the Umeng base handler keeps it for
     * its subclass.
     */
    public void onCreate(Context context, PlatformConfig.Platform platform) {
        this.mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public Uri getImageContentUri(File imageFile) {
        return Uri.fromFile(imageFile);
    }

    public abstract String getVersion();

    public abstract boolean isAuthorize();

    public abstract void authorize(UMAuthListener listener);

    public abstract boolean isSupportAuth();

    public abstract boolean share(ShareContent content, UMShareListener listener);

    public abstract boolean isInstall();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract int getRequestCode();

    public abstract void deleteAuth(UMAuthListener listener);
}
