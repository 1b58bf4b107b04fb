/*
 * Shows one button that opens a share board built by ShareManager, all set up in onCreate. The
 * setup gives Twitter a global icon and name, sets the Twitter keys, and configures the share
 * data, eight platforms, a copy-link extra item and a listener that logs each outcome.
 * onActivityResult passes results on to UMShareAPI, so a Twitter sign-in started from the board
 * can finish.
 */
package com.umeng.share.example;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.umeng.share.R;
import com.umeng.share.ShareManager;
import com.umeng.share.config.OnExtraItemClick;
import com.umeng.share.config.ShareItemRes;
import com.umeng.share.sharePerform.IShareListener;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 示例：一个按钮，点击后弹出分页的分享面板
 */
public class ExampleActivity extends Activity {

    /**
     * ExampleRun reads the log by this tag and matches the listener's messages word for word, so
     * changing this tag or the message formats breaks that test.
     */
    private static final String TAG = "ShareExample";
    /**
     * Used both as the link that is shared and as the text the extra item copies.
     */
    private static final String LINK = "https://example.com/umeng-share";

    /**
     * Built once in onCreate and reused on every click of the button.
     */
    private ShareManager mShareManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全局的 Twitter 图标和名字
        ShareManager.registerGlobalShareItemRes(SHARE_MEDIA.TWITTER, new ShareItemRes()
                .shareMediaName("Twitter")
                .shareMediaImageRes(R.mipmap.share_defult_sina)
                .shareMediaUnInstallImageRes(R.mipmap.share_uninstall_sina));
        // The Twitter handler reads these keys from PlatformConfig, so they must be set before the
        // board can start a Twitter sign-in.
        PlatformConfig.setTwitter("example-consumer-key", "example-consumer-secret");

        mShareManager = new ShareManager.Builder(this)
                .shareData("Umeng Share", "一个分享面板的示例", LINK, null)
                .shareMedias(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA,
                        SHARE_MEDIA.TWITTER, SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL, SHARE_MEDIA.DINGTALK)
                .withShareBoard(true)
                .extraItem("copy_link", 4, "复制链接", R.mipmap.share_defult_sms, new OnExtraItemClick() {
                    @Override
                    public void onExtraItemClick(String tag) {
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // Puts LINK on the clipboard under the label "link". ExampleRun reads item
                        // 0 of this clip back.
                        clipboard.setPrimaryClip(ClipData.newPlainText("link", LINK));
                        Log.i(TAG, "extra item " + tag + ": link copied");
                    }
                })
                .shareListener(new IShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        Log.i(TAG, "onStart " + platform);
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        Log.i(TAG, "onResult " + platform);
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        // For an upload failure this logs, for example, "onError TWITTER:
                        // TweetUploadService.UPLOAD_FAILURE", the exact line ExampleRun expects.
                        Log.i(TAG, "onError " + platform + ": " + t.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        Log.i(TAG, "onCancel " + platform);
                    }
                })
                .build();

        // The button is the only content view. ExampleRun finds it as child 0 of
        // android.R.id.content, so wrapping it in a layout would break showBoard there.
        Button share = new Button(this);
        share.setText("分享");
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With withShareBoard(true) set above, a click is expected to show the board,
                // which ExampleRun then reads as the latest dialog.
                mShareManager.performShare();
            }
        });
        setContentView(share);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without this forwarding, the sign-in result with request code 140 never reaches the
        // Twitter handler, so no session is set and the next Twitter tap cannot open the composer.
        super.onActivityResult(requestCode, resultCode, data);
        //Twitter 授权等结果交给分享 SDK
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
