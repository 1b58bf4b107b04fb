/*
 * Stand-in for the Umeng share SDK (not served here): the host of the platform handlers.
 * One instance and one handler per platform for the whole process. A platform with a handler
 * class (TWITTER: com.umeng.socialize.handler.TwitterHandler) gets its keys from PlatformConfig
 * and the calling Activity before each call; any other platform is shared to by an intent
 * aimed at its app (SMS and e-mail by their own intents).
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.UmengErrorCode;
import com.umeng.socialize.handler.UMSSOHandler;
import com.umeng.socialize.media.SimpleShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.DeviceConfig;
import com.umeng.socialize.utils.SLog;
import com.umeng.socialize.utils.UmengText;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;

public class UMShareAPI {
    private static UMShareAPI sInstance;
    private final Map<SHARE_MEDIA, UMSSOHandler> handlers = new EnumMap<>(SHARE_MEDIA.class);

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /**
     * The handler of a platform, created once by its class name; null when the platform has none.
     */
    public UMSSOHandler getHandler(SHARE_MEDIA platform) {
        if (!handlers.containsKey(platform)) {
            UMSSOHandler handler = null;
            if (platform.getHandlerClass() != null) {
                try {
                    handler = (UMSSOHandler) Class.forName(platform.getHandlerClass()).newInstance();
                } catch (Exception e) {
                    SLog.E(UmengText.CHECK.NO_HANDLER + platform);
                }
            }
            handlers.put(platform, handler);
        }
        return handlers.get(platform);
    }

    private UMSSOHandler getHandler(Activity activity, SHARE_MEDIA platform) {
        UMSSOHandler handler = getHandler(platform);
        if (handler != null) {
            handler.mWeakAct = new WeakReference<>(activity);
            handler.onCreate(activity, PlatformConfig.getPlatform(platform));
        }
        return handler;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        UMSSOHandler handler = getHandler(activity, platform);
        if (handler != null) {
            return handler.isInstall();
        }
        return platform.getPackageName() == null || DeviceConfig.isAppInstalled(platform.getPackageName(), activity);
    }

    /**
     * In this stub, TWITTER is the only platform with a handler class, so this gives false for
     * every other platform and doOauthVerify reports an error for them. In the Umeng SDK, the
     * other platforms also have handlers that can authorise.
     */
    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        UMSSOHandler handler = getHandler(activity, platform);
        return handler != null && handler.isAuthorize();
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        UMSSOHandler handler = getHandler(activity, platform);
        if (handler == null || !handler.isSupportAuth()) {
            listener.onError(platform, 0, new Throwable(UmengErrorCode.AuthorizeFailed.getMessage() + UmengText.CHECK.NO_HANDLER + platform));
            return;
        }
        if (listener != null) {
            listener.onStart(platform);
        }
        handler.authorize(listener);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        UMSSOHandler handler = getHandler(activity, platform);
        if (handler == null) {
            listener.onError(platform, 1, new Throwable(UmengErrorCode.AuthorizeFailed.getMessage() + UmengText.CHECK.NO_HANDLER + platform));
            return;
        }
        handler.deleteAuth(listener);
    }

    /**
     * To be called from the app's Activity.onActivityResult: the handler that asked for the result gets it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (UMSSOHandler handler : handlers.values()) {
            if (handler != null && handler.getRequestCode() == requestCode) {
                handler.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Unlike the Umeng SDK, which passes a share to the platform's handler, this stub sends a
     * platform without a handler class to its app as a system share intent. It calls onResult as
     * soon as startActivity returns rather than when the platform confirms, and this path never
     * calls onCancel.
     */
    void doShare(Activity activity, ShareContent content, SHARE_MEDIA platform, UMShareListener listener) {
        if (listener != null) {
            listener.onStart(platform);
        }
        UMSSOHandler handler = getHandler(activity, platform);
        if (handler != null) {
            handler.share(content, listener);
            return;
        }
        try {
            activity.startActivity(createShareIntent(content, platform));
            if (listener != null) {
                listener.onResult(platform);
            }
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(platform, new Throwable(UmengErrorCode.ShareFailed.getMessage() + e.getMessage()));
            }
        }
    }

    private static Intent createShareIntent(ShareContent content, SHARE_MEDIA platform) {
        SimpleShareContent simple = new SimpleShareContent(content);
        String text = simple.getText();
        String subject = content.subject != null || content.mMedia == null ? content.subject : content.mMedia.getTitle();
        if (platform == SHARE_MEDIA.SMS) {
            return new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", text);
        }
        if (platform == SHARE_MEDIA.EMAIL) {
            return new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                    .putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, text);
        }
        ArrayList<Uri> images = new ArrayList<>();
        UMImage[] medias = content.mMedias != null ? content.mMedias : new UMImage[]{simple.getImage()};
        for (UMImage image : medias) {
            File file = image == null ? null : image.asFileImage();
            if (file != null) {
                images.add(Uri.fromFile(file));
            }
        }
        Intent intent = new Intent(images.size() > 1 ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND)
                .setPackage(platform.getPackageName())
                .setType(images.isEmpty() ? "text/plain" : "image/*")
                .putExtra(Intent.EXTRA_TEXT, text)
                .putExtra(Intent.EXTRA_SUBJECT, subject);
        if (images.size() > 1) {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, images);
        } else if (images.size() == 1) {
            intent.putExtra(Intent.EXTRA_STREAM, images.get(0));
        }
        return intent;
    }
}
