/*
 * Turns the Twitter Kit composer's broadcast actions into share-listener callbacks. It looks up
 * the TWITTER handler registered with UMShareAPI, then calls onShareSuccess, onShareFailed or
 * onShareCancel depending on the action.
 */
package com.umeng.socialize.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMTwitterReceiver extends BroadcastReceiver {

    private static final String TAG = "UMTwitterReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        UMShareAPI mShareAPI = UMShareAPI.get(context.getApplicationContext());
        // The result is cast to TwitterHandler; it may be null, which is why every branch checks
        // it first.
        TwitterHandler mHandler = (TwitterHandler)mShareAPI.getHandler(SHARE_MEDIA.TWITTER);
        Log.i(TAG,"--->>> onReceive:" +
                "action: "+action);
        // Each action is compared on its own; an action that matches none of the three does
        // nothing.
        if("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS".equals(action) ){
            // The tweet id is only logged; getLong gives 0 if the extra is missing.
            Long tweetId = intent.getExtras().getLong("EXTRA_TWEET_ID");
            Log.i(TAG,"--->>> tw share success: tweetId = "+tweetId);
            if(mHandler!=null){
                mHandler.onShareSuccess();
            }
        }
        if("com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE".equals(action)){
            Log.i(TAG,"--->>> tw share failure .");
            if(mHandler!=null){
                mHandler.onShareFailed();
            }
        }
        if("com.twitter.sdk.android.tweetcomposer.TWEET_COMPOSE_CANCEL".equals(action)){
            Log.i(TAG,"--->>> tw share cancel .");
            if(mHandler!=null){
                mHandler.onShareCancel();
            }
        }
    }

}
