/* Stand-in for the Umeng share SDK (not served here): its log. */
package com.umeng.socialize.utils;

import android.util.Log;

public class SLog {
    public static void E(String message) {
        Log.e("umengsocial", message);
    }
}
