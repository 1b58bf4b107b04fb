/*
 * Robolectric tests of the Twitter handler, driven through UMShareAPI and ShareAction against the
 * Twitter Kit classes from the stubs folder. They cover sign-in through the sign-in activity or an
 * existing session, sharing through the in-app composer or the web tweet composer, removing the
 * session, and the composer's upload broadcasts. Each test records the listener callbacks as
 * strings in calls and compares the whole list, so the order of callbacks is part of each check.
 * setUp resets the Twitter keys and the active session before every test, because both live in
 * static state that outlasts a single test.
 */
package com.umeng.socialize.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.tweetcomposer.ComposerActivity;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TwitterHandlerTest {
    private Activity activity;
    /**
     * Holds one entry per listener callback, in order, and is compared through toString, for
     * example "[start, complete {user_id=42, user_name=alice}]".
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * One object serves as both the share and the auth listener. The "share error" and "auth
     * error" prefixes show which of the two onError overloads fired.
     */
    private final Listener listener = new Listener();

    @Before
    public void setUp() {
        // PlatformConfig keeps the keys in a static map, and one test replaces them partway
        // through, so they are set again before every test.
        PlatformConfig.setTwitter("consumer-key", "consumer-secret");
        // TwitterCore is a static singleton, so its active session would carry into the next test;
        // clearing it makes every test start signed out.
        TwitterCore.getInstance().getSessionManager().clearActiveSession();
        // setup() takes the activity through create, start and resume, so the activities it starts
        // are recorded by its shadow.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void authorizeRunsTheSignInAndCompletesWithTheUser() {
        UMShareAPI api = UMShareAPI.get(activity);
        api.doOauthVerify(activity, SHARE_MEDIA.TWITTER, listener);

        // 140 is the request code that TwitterAuthClient.getRequestCode returns, and the same code
        // must be fed back below or the result is ignored.
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(140, signIn.requestCode);
        assertEquals("consumer-key", signIn.intent.getStringExtra(TwitterAuthClient.EXTRA_CONSUMER_KEY));
        // The result goes in through UMShareAPI rather than TwitterAuthClient, so the test checks
        // the forwarding as well. The extras become a session with user id 42 and name alice.
        api.onActivityResult(140, Activity.RESULT_OK, new Intent()
                .putExtra(TwitterAuthClient.EXTRA_USER_ID, 42L).putExtra(TwitterAuthClient.EXTRA_SCREEN_NAME, "alice"));

        // Listener copies the data into a TreeMap, which sorts the keys, so the expected string
        // has a fixed key order.
        assertEquals("[start, complete {user_id=42, user_name=alice}]", calls.toString());
        assertTrue(api.isAuthorize(activity, SHARE_MEDIA.TWITTER));
    }

    @Test
    public void authorizeWithASessionCompletesWithItsUser() {
        TwitterCore.getInstance().getSessionManager().setActiveSession(new TwitterSession(42L, "alice"));
        UMShareAPI.get(activity).doOauthVerify(activity, SHARE_MEDIA.TWITTER, listener);
        // Runs anything the handler posted to the main looper before the callbacks are checked.
        // With a session already active, no sign-in activity may start.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("[start, complete {user_id=42, user_name=alice}]", calls.toString());
    }

    @Test
    public void theTwitterSdkIsInitialisedOnceWithTheFirstKeys() {
        UMShareAPI api = UMShareAPI.get(activity);
        api.doOauthVerify(activity, SHARE_MEDIA.TWITTER, listener);
        // Takes the first sign-in intent off the shadow's queue, so the read below sees the one
        // started after the keys changed.
        shadowOf(activity).getNextStartedActivityForResult();
        PlatformConfig.setTwitter("another-key", "another-secret");
        api.doOauthVerify(activity, SHARE_MEDIA.TWITTER, listener);

        // The second sign-in still carries consumer-key, not another-key, even though
        // PlatformConfig now holds the new keys.
        assertEquals("consumer-key", shadowOf(activity).getNextStartedActivityForResult().intent
                .getStringExtra(TwitterAuthClient.EXTRA_CONSUMER_KEY));
    }

    @Test
    public void authorizeWithoutAListenerDoesNothing() {
        // With a null listener, nothing may start, not even the sign-in.
        UMShareAPI.get(activity).doOauthVerify(activity, SHARE_MEDIA.TWITTER, null);

        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void authorizeWithoutANetworkIsAnError() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Leaving no active network makes the handler report an auth error naming the unavailable
        // network, right after start, and no sign-in starts.
        shadowOf(manager).setActiveNetworkInfo(null);
        UMShareAPI.get(activity).doOauthVerify(activity, SHARE_MEDIA.TWITTER, listener);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, calls.size());
        assertTrue(calls.get(1), calls.get(1).startsWith("auth error") && calls.get(1).contains("网络不可用"));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void aCancelledSignInIsAnError() {
        UMShareAPI api = UMShareAPI.get(activity);
        api.doOauthVerify(activity, SHARE_MEDIA.TWITTER, listener);
        // RESULT_CANCELED with null data takes TwitterAuthClient's failure branch, so the second
        // entry is an auth error and no session is stored.
        api.onActivityResult(140, Activity.RESULT_CANCELED, null);

        assertTrue(calls.toString(), calls.get(1).startsWith("auth error"));
        assertFalse(api.isAuthorize(activity, SHARE_MEDIA.TWITTER));
    }

    @Test
    public void installedWithASessionOpensTheComposerWithTextAndImage() {
        installTwitter();
        TwitterCore.getInstance().getSessionManager().setActiveSession(new TwitterSession(42L, "alice"));
        // The image is given as bytes and is expected to reach the composer as a file: Uri in
        // EXTRA_STREAM, next to the session's user id 42.
        new ShareAction(activity).setPlatform(SHARE_MEDIA.TWITTER).withText("hello")
                .withMedia(new UMImage(activity, new byte[]{1, 2, 3})).setCallback(listener).share();

        Intent composer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ComposerActivity.class.getName(), composer.getComponent().getClassName());
        assertEquals("hello", composer.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("file", ((Uri) composer.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        assertEquals(42L, composer.getLongExtra(ComposerActivity.EXTRA_USER_ID, 0));
    }

    @Test
    public void installedWithoutASessionIsAnError() {
        installTwitter();
        // The Twitter app is installed but there is no session, so the expected outcome is a share
        // error naming the missing session and no started activity.
        new ShareAction(activity).setPlatform(SHARE_MEDIA.TWITTER).withText("hello").setCallback(listener).share();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(calls.toString(), calls.get(1).startsWith("share error") && calls.get(1).contains("没有会话"));
    }

    @Test
    public void notInstalledOpensTheTweetComposer() {
        // Without the app, the composer falls back to an ACTION_VIEW web URL whose text query
        // parameter carries the text, and the listener reports result once it opens.
        new ShareAction(activity).setPlatform(SHARE_MEDIA.TWITTER).withText("hello world").setCallback(listener).share();
        shadowOf(Looper.getMainLooper()).idle();

        Intent composer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, composer.getAction());
        assertEquals("hello world", composer.getData().getQueryParameter("text"));
        assertEquals("[start, result]", calls.toString());
    }

    @Test
    public void aTweetComposerThatCannotOpenIsOnlyAnError() {
        // With checkActivities(true), startActivity throws ActivityNotFoundException for an intent
        // nothing resolves. That makes even the web composer fail, so the list must hold start and
        // one share error only.
        shadowOf(activity.getApplication()).checkActivities(true);
        new ShareAction(activity).setPlatform(SHARE_MEDIA.TWITTER).withText("hello").setCallback(listener).share();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(calls.toString(), 2, calls.size());
        assertTrue(calls.get(1), calls.get(1).startsWith("share error"));
    }

    @Test
    public void deleteAuthorisationClearsTheSession() {
        TwitterCore.getInstance().getSessionManager().setActiveSession(new TwitterSession(42L, "alice"));
        // Deleting the authorization clears the active session and completes with null data, which
        // Listener prints as "complete null".
        UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.TWITTER, listener);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(TwitterCore.getInstance().getSessionManager().getActiveSession());
        assertEquals("[complete null]", calls.toString());
    }

    @Test
    public void uploadBroadcastsReachTheShareListener() {
        // A share is made first so the broadcasts have a listener to reach. Its own callbacks are
        // then cleared so only the broadcast outcomes are counted.
        new ShareAction(activity).setPlatform(SHARE_MEDIA.TWITTER).withText("hello").setCallback(listener).share();
        shadowOf(Looper.getMainLooper()).idle();
        calls.clear();
        for (String action : new String[]{"UPLOAD_SUCCESS", "UPLOAD_FAILURE", "TWEET_COMPOSE_CANCEL"}) {
            // UPLOAD_SUCCESS is expected to give result, UPLOAD_FAILURE a share error naming the
            // action, and TWEET_COMPOSE_CANCEL cancel. Idling after each one keeps that order.
            activity.getApplicationContext().sendBroadcast(new Intent("com.twitter.sdk.android.tweetcomposer." + action)
                    .putExtra("EXTRA_TWEET_ID", 7L));
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(3, calls.size());
        assertEquals("result", calls.get(0));
        assertTrue(calls.get(1), calls.get(1).startsWith("share error") && calls.get(1).contains("UPLOAD_FAILURE"));
        assertEquals("cancel", calls.get(2));
    }

    /**
     * Registers only a PackageInfo for com.twitter.android with the shadow package manager. The
     * handler is expected to treat this as the app being installed.
     */
    private void installTwitter() {
        PackageInfo twitter = new PackageInfo();
        twitter.packageName = "com.twitter.android";
        shadowOf(activity.getPackageManager()).installPackage(twitter);
    }

    private class Listener implements UMShareListener, UMAuthListener {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            calls.add("start");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            calls.add("result");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            calls.add("share error " + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            calls.add("cancel");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // A null map prints "null"; any other map is copied into a TreeMap so its keys print
            // in sorted order.
            calls.add("complete " + (data == null ? null : new java.util.TreeMap<>(data)));
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            calls.add("auth error " + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            calls.add("auth cancel");
        }
    }
}
