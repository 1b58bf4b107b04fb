/*
 * Starts the system's application details settings screen for this app's own package, where the
 * user can grant permissions.
 */
package com.umeng.share.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 打开本应用的设置详情页，用户可在那里开启权限
 */
public class PermissionSettingPage {

    /**
     * @param activity 上下文对象
     * @param newTask  是否在新的任务栈中打开
     */
    public static void start(Activity activity, boolean newTask) {
        // The data is a package: URI naming the caller's own package.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }
}
