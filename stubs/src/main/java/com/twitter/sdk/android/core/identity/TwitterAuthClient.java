/*
 * Stand-in for Twitter Kit (a sign-in service, not served here). authorize() starts the sign-in
 * Activity for result with the app's keys; onActivityResult() turns its result (user id and screen
 * name) into the active TwitterSession and tells the callback.
 */
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    public static final String ACTION_SIGN_IN = "com.twitter.sdk.android.core.identity.SIGN_IN";
    public static final String EXTRA_CONSUMER_KEY = "consumer_key";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_SCREEN_NAME = "screen_name";
    private Callback<TwitterSession> callback;

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        this.callback = callback;
        TwitterAuthConfig config = TwitterCore.getInstance().getAuthConfig();
        if (config == null) {
            callback.failure(new TwitterException("Twitter is not initialized with the app's keys"));
            return;
        }
        try {
            // Starts one activity with a custom action that carries only the consumer key, whereas
            // Twitter Kit signs in through the Twitter app or its own web sign-in activity.
            activity.startActivityForResult(new Intent(ACTION_SIGN_IN)
                    .putExtra(EXTRA_CONSUMER_KEY, config.getConsumerKey()), getRequestCode());
        } catch (ActivityNotFoundException e) {
            callback.failure(new TwitterException("No sign-in: " + e.getMessage()));
        }
    }

    public int getRequestCode() {
        return 140;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != getRequestCode() || callback == null) {
            return;
        }
        Callback<TwitterSession> pending = callback;
        callback = null;
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra(EXTRA_USER_ID)) {
            TwitterSession session = new TwitterSession(data.getLongExtra(EXTRA_USER_ID, 0), data.getStringExtra(EXTRA_SCREEN_NAME));
            TwitterCore.getInstance().getSessionManager().setActiveSession(session);
            pending.success(new Result<>(session));
        } else {
            pending.failure(new TwitterException("Authorization failed, request was canceled."));
        }
    }
}
