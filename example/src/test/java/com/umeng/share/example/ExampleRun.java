/*
 * Runs ExampleActivity end to end under Robolectric with native graphics, so the board can be
 * drawn into a real bitmap. Each test builds a fresh activity and opens the board through
 * showBoard, which clicks the activity's only button. Results are read from the activity's shadow,
 * the clipboard and ShadowLog. The second test checks the ShareExample log lines in order, so it
 * depends on the exact messages that ExampleActivity's listener writes.
 */
package com.umeng.share.example;

import static com.umeng.share.Boards.idle;
import static com.umeng.share.Boards.install;
import static com.umeng.share.Boards.names;
import static com.umeng.share.Boards.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the example app as a user would: shows the board, taps a platform, shows it again and
 * taps the extra item, printing what the app hands on, and writes a PNG of the board; then tweets
 * from the board and sends the tweet composer's broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleRun {

    @Test
    public void run() throws Exception {
        // Sends Robolectric's log output to stdout, interleaved with the println lines, so a run
        // shows what the app logged.
        ShadowLog.stream = System.out;
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();

        Dialog board = showBoard(activity);
        System.out.println("board items: " + names(board.getWindow().getDecorView()));
        View content = board.getWindow().getDecorView();
        // Uses the decor view's laid-out size. The dialog must be measured first, because
        // createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        content.draw(new Canvas(bitmap));
        // The path is relative to the working directory. If the target folder is missing,
        // FileOutputStream throws FileNotFoundException.
        File png = new File("target/share-board.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("board drawn to " + png.getAbsolutePath());

        System.out.println("tap 短信");
        tap(board, "短信");
        Intent sms = shadowOf(activity).getNextStartedActivity();
        System.out.println("handed on: " + sms + " sms_body=" + sms.getStringExtra("sms_body"));
        // The SMS item is expected to start an intent with data "smsto:" and to close the board.
        assertEquals("smsto:", sms.getDataString());
        assertFalse(board.isShowing());

        // The tap above closed the board, so it must be opened again before the next item can be
        // tapped.
        board = showBoard(activity);
        System.out.println("tap 复制链接");
        tap(board, "复制链接");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        System.out.println("clipboard: " + clipboard.getPrimaryClip().getItemAt(0).getText());
        assertFalse(board.isShowing());
        assertTrue(png.length() > 0);
    }

    @Test
    public void tweetComposerBroadcastsReachTheShareListener() {
        ShadowLog.stream = System.out;
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        // Marks the Twitter app as installed so the handler takes the path that opens the composer
        // with a session.
        install(activity, "com.twitter.android");
        System.out.println("tap Twitter: the sign-in");
        tap(showBoard(activity), "Twitter");
        // receiveResult looks up the request code that the sign-in was started with and calls
        // ExampleActivity.onActivityResult, which passes the result on to UMShareAPI and so
        // creates the session.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra(TwitterAuthClient.EXTRA_USER_ID, 42L).putExtra(TwitterAuthClient.EXTRA_SCREEN_NAME, "alice"));
        System.out.println("tap Twitter: the composer");
        // With the session now active, the second Twitter tap is expected to open the composer.
        tap(showBoard(activity), "Twitter");
        System.out.println("handed on: " + shadowOf(activity).getNextStartedActivity());
        for (String action : new String[]{"UPLOAD_SUCCESS", "UPLOAD_FAILURE", "TWEET_COMPOSE_CANCEL"}) {
            activity.sendBroadcast(new Intent("com.twitter.sdk.android.tweetcomposer." + action).putExtra("EXTRA_TWEET_ID", 7L));
            idle();
        }

        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ShareExample")) {
            calls.add(item.msg);
        }
        // The log holds one onStart and one onResult for the share, then one line for each failure
        // and cancel broadcast; the success broadcast produces the onResult.
        assertEquals("[onStart TWITTER, onResult TWITTER, onError TWITTER: TweetUploadService.UPLOAD_FAILURE, onCancel TWITTER]",
                calls.toString());
    }

    /**
     * Clicks child 0 of the content frame, which is ExampleActivity's button, and idles the main
     * looper so the board is shown before returning the latest dialog.
     */
    private static Dialog showBoard(ExampleActivity activity) {
        System.out.println("tap the share button");
        ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }
}
