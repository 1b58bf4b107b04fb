/*
 * Each test builds a ShareManager from builder() with a fixed title and text, then shares either
 * directly or through a board. It then checks what follows: the intent taken by next(), the
 * callbacks recorded in calls, a toast, or the board's views. The listener turns every callback
 * into a "kind platform" string, so the order of callbacks is asserted as one list. Robolectric
 * shadows supply the started activities, dialogs and toasts.
 */
package com.umeng.share;

import static com.umeng.share.Boards.install;
import static com.umeng.share.Boards.item;
import static com.umeng.share.Boards.names;
import static com.umeng.share.Boards.show;
import static com.umeng.share.Boards.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.umeng.share.config.ShareItemInfo;
import com.umeng.share.config.ShareItemRes;
import com.umeng.share.sharePerform.DefultShareListener;
import com.umeng.share.sharePerform.IShareListener;
import com.umeng.share.sharePerform.ShareExecutor;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The jobs that both generations of the share component do, as an app calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {
    private Activity activity;
    /**
     * Each test gets a fresh list, since JUnit creates a new instance of the class for each test
     * method.
     */
    private final List<String> calls = new ArrayList<>();
    private final IShareListener listener = new IShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            calls.add("start " + platform.getName());
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            calls.add("result " + platform.getName());
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            calls.add("error " + platform.getName());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            calls.add("cancel " + platform.getName());
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private ShareManager.Builder builder() {
        return new ShareManager.Builder(activity).shareData("Title", "Good news", null, null);
    }

    private Intent next() {
        // Each call consumes the next started activity and returns null once none is left, which
        // is how tests show that nothing was launched.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void directShareSendsTheComposedTextToTheFirstPlatform() {
        builder().shareMedias(SHARE_MEDIA.SMS, SHARE_MEDIA.QQ).appDownLoadUrl("https://example.com/app")
                .shareListener(listener).build().performShare();

        // The app download link goes into the text's credit suffix. The SMS is sent as an smsto:
        // intent with the text in sms_body, and the listener sees start, then result.
        Intent sms = next();
        assertEquals("smsto:", sms.getDataString());
        assertEquals("Good news（来自UmengShare,更多精彩请下载 https://example.com/app）", sms.getStringExtra("sms_body"));
        assertEquals("[start sms, result sms]", calls.toString());
    }

    @Test
    public void directShareRules() {
        builder().build().performShare();
        // Without shareMedias, the share goes to QQ's package as an image share, with the text
        // still in EXTRA_TEXT.
        Intent qq = next();
        assertEquals("no platform set: QQ", "com.tencent.mobileqq", qq.getPackage());
        assertEquals("Good news（来自UmengShare）", qq.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("the app icon goes with the text", "image/*", qq.getType());

        builder().shareMedias(SHARE_MEDIA.SINA).shareData("Title", "Good news", "https://example.com/news", null).build().performShare();
        // SINA puts the title in brackets and places the link before the text.
        assertEquals("『Title』https://example.com/news" + "Good news（来自UmengShare）", next().getStringExtra(Intent.EXTRA_TEXT));

        builder().shareMedias(SHARE_MEDIA.WEIXIN).shareData("Title", "Good news", "https://example.com/news", null).build().performShare();
        Intent web = next();
        // WEIXIN with a link sends the text, a space and the link, with the title as the subject.
        assertEquals("a link is a web page", "Good news（来自UmengShare） https://example.com/news", web.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Title", web.getStringExtra(Intent.EXTRA_SUBJECT));

        List<SHARE_MEDIA> behaved = new ArrayList<>();
        builder().shareMedias(SHARE_MEDIA.WEIXIN).shareBehaviour((media, data, listener) -> behaved.add(media)).build().performShare();
        assertEquals("a caller's behaviour replaces the default one", Arrays.asList(SHARE_MEDIA.WEIXIN), behaved);
        // The behaviour receives the platform, and no intent is started.
        assertNull(next());
    }

    @Test
    public void gridBoardShowsRowsOfItemsAndCancelClosesIt() {
        ShareManager.registerGlobalShareItemRes(SHARE_MEDIA.DINGTALK, new ShareItemRes().shareMediaName("Global DingTalk"));
        Dialog board = show(builder().shareBoardMode(2)
                .shareMedias(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.DINGTALK)
                .registerShareItemRes(SHARE_MEDIA.SINA, new ShareItemRes().shareMediaName("My Weibo"))
                .registerShareItemRes(SHARE_MEDIA.WEIXIN, null));

        ViewGroup rows = board.findViewById(R.id.recyclerViewContain);
        // Grid mode puts four items in a row, so six platforms give rows of four and two. A
        // builder registration names SINA, the global registration names DINGTALK, and registering
        // null for WEIXIN leaves its default name.
        assertEquals(2, rows.getChildCount());
        assertEquals("[QQ, QQ空间, 微信, 朋友圈]", names(rows.getChildAt(0)).toString());
        assertEquals("the builder's names, then the global ones", "[My Weibo, Global DingTalk]", names(rows.getChildAt(1)).toString());

        board.findViewById(R.id.tv_shareCancel).performClick();
        assertFalse(board.isShowing());
    }

    @Test
    public void tappingAPlatformSharesThroughTheListenerAndClosesTheBoard() {
        Dialog board = show(builder().shareMedias(SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL).shareListener(listener));
        // Tapping an item shares the same way a direct share does, then dismisses the board.
        tap(board, "短信");

        assertEquals("smsto:", next().getDataString());
        assertEquals("[start sms, result sms]", calls.toString());
        assertFalse(board.isShowing());
    }

    @Test
    public void anUninstalledPlatformShowsItsUninstalledLookAndDoesNothing() {
        Dialog board = show(builder().shareMedias(SHARE_MEDIA.QQ, SHARE_MEDIA.SINA, SHARE_MEDIA.SMS)
                .withInstallCheck(true).supportH5Action(true));
        ImageView qqIcon = ((View) item(board, "QQ").getParent()).findViewById(R.id.iv_shareIcon);

        // With the install check on and no packages installed, QQ shows the uninstalled text
        // colour and icon. Tapping it starts nothing and leaves the board open.
        assertEquals(activity.getColor(R.color.color_shareUnInstallItemText), item(board, "QQ").getCurrentTextColor());
        assertEquals(R.mipmap.share_uninstall_qq, shadowOf(qqIcon.getDrawable()).getCreatedFromResId());
        tap(board, "QQ");
        assertNull(next());
        assertTrue(board.isShowing());

        tap(board, "新浪微博");
        // SINA is not installed either, but supportH5Action still lets its tap start a share aimed
        // at com.sina.weibo.
        assertEquals("supportH5Action lets SINA through", "com.sina.weibo", next().getPackage());
    }

    @Test
    public void installCheckRules() {
        ShareItemInfo qq = new ShareItemInfo();
        qq.setShareMedia(SHARE_MEDIA.QQ);
        ShareItemInfo sina = new ShareItemInfo();
        sina.setShareMedia(SHARE_MEDIA.SINA);

        // The two boolean arguments vary independently. With the first true and the second false,
        // uninstalled SINA is refused. With the first false, QQ passes whatever the second is.
        // Once QQ's package is installed, it passes with the first true as well.
        assertFalse(sina.isUseWork(activity, true, false));
        assertTrue(qq.isUseWork(activity, false, true));
        assertTrue(qq.isUseWork(activity, false, false));
        install(activity, "com.tencent.mobileqq");
        assertTrue(qq.isUseWork(activity, true, false));
    }

    @Test
    public void qqWithoutStoragePermissionsAsksAndLeadsToTheSettingsPage() {
        install(activity, "com.tencent.mobileqq");
        Dialog board = show(builder().shareMedias(SHARE_MEDIA.QQ));
        tap(board, "QQ");
        // With QQ installed but no storage permission, the tap brings up an AlertDialog instead of
        // a share.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertNull(next());

        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Boards.idle();
        Intent settings = next();
        // The positive button opens the app details settings page for this app's package, the same
        // intent that PermissionSettingPage builds.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());

        tap(board, "QQ");
        // The board is still open, so QQ can be tapped again, and this time the negative button
        // only closes the dialog.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Boards.idle();
        assertFalse(ask.isShowing());
        assertNull(next());

        // With both storage permissions granted, the tap goes straight to QQ.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(board, "QQ");
        assertEquals("com.tencent.mobileqq", next().getPackage());
    }

    @Test
    public void extraItemsAreInsertedAtTheirPositionAndCallTheirClick() {
        List<String> tags = new ArrayList<>();
        Dialog board = show(builder().shareMedias(SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL, SHARE_MEDIA.SINA)
                .extraItem("copy", 1, "Copy", R.mipmap.share_defult_sms, tags::add)
                .extraItem("more", "More", R.mipmap.share_defult_sms, tags::add)
                .extraItem("far", 9, "Far", R.mipmap.share_defult_sms, tags::add));

        // An extra item with a position is inserted at that position. One without a position, or
        // with a position past the end, follows the platforms in the order it was added.
        assertEquals("[短信, Copy, 邮件, 新浪微博, More, Far]", names(board.getWindow().getDecorView()).toString());
        tap(board, "More");
        // Tapping an extra item passes its tag to its click callback and closes the board.
        assertEquals("[more]", tags.toString());
        assertFalse(board.isShowing());
    }

    @Test
    public void theDefaultListenerToastsTheResultAndACancel() {
        Dialog board = show(builder().shareMedias(SHARE_MEDIA.SMS));
        tap(board, "短信");
        // With no listener set, a success toast appears, and DefultShareListener's onCancel gives
        // the matching cancel toast.
        assertEquals("sms分享成功", ShadowToast.getTextOfLatestToast());

        new DefultShareListener(activity).onCancel(SHARE_MEDIA.SMS);
        assertEquals("sms分享取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theExecutorSharesSeveralImagesVideoAndMusic() throws IOException {
        ShareExecutor executor = new ShareExecutor(activity).shareMedia(SHARE_MEDIA.WEIXIN);
        File picture = new File(activity.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        // Images made from a file, bytes, a bitmap, a resource id and a URL all go together in one
        // ACTION_SEND_MULTIPLE intent that carries the text.
        executor.shareMuitImage("Title", "Pictures", executor.getUMImage(picture), executor.getUMImage(new byte[]{4, 5}),
                executor.getUMImage(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)),
                executor.getUMImage(R.mipmap.ic_launcher), executor.getUMImage("https://example.com/picture.png"));
        Intent images = next();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, images.getAction());
        assertEquals("Pictures", images.getStringExtra(Intent.EXTRA_TEXT));

        executor.shareVideo("Video", "https://example.com/video.mp4", "Watch", null);
        assertEquals("Watch https://example.com/video.mp4", next().getStringExtra(Intent.EXTRA_TEXT));
        // Video and music send the text, a space and a link; for music the link is the last
        // argument, not the song file's URL.
        executor.shareMusic("Song", "https://example.com/song.mp3", "Listen", null, "https://example.com/song");
        assertEquals("Listen https://example.com/song", next().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void sharingToTwitterBeforeAuthorisationStartsTheAuthorisation() {
        PlatformConfig.setTwitter("consumer-key", "consumer-secret");
        TwitterCore.getInstance().getSessionManager().clearActiveSession();
        new ShareExecutor(activity).shareMedia(SHARE_MEDIA.TWITTER).shareTextWithImage("Title", "Good news", null, null);

        // With keys set and no active session, sharing only starts the sign-in for a result, with
        // request code 140. The sign-in is recorded both as started for a result and as the next
        // started activity, and nothing follows it.
        assertEquals(140, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertEquals("the sign-in, and no share", TwitterAuthClient.ACTION_SIGN_IN, next().getAction());
        assertNull(next());
    }
}
