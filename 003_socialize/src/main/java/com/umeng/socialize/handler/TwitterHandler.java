/*
 * Connects the sharing framework to the Twitter Kit SDK. It sets up the SDK once per process from
 * the platform's app id and secret, signs the user in through TwitterAuthClient, and shares either
 * through ComposerActivity using the active session or through TweetComposer. onCreate must run
 * first, because it stores the context and config and starts initSdk. authorize and realShare
 * store their listeners in fields, so results that arrive later (mCb after onActivityResult, or
 * the on-share methods called by UMTwitterReceiver) reach the most recent caller. Listener errors
 * and share results are posted to the main thread through QueuedWork.runInMain.
 */
package com.umeng.socialize.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.tweetcomposer.ComposerActivity;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.UmengErrorCode;
import com.umeng.socialize.common.QueuedWork;
import com.umeng.socialize.media.TwitterShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.DeviceConfig;
import com.umeng.socialize.utils.SLog;
import com.umeng.socialize.utils.UmengText;

import java.util.HashMap;
import java.util.Map;

public class TwitterHandler extends UMSSOHandler {

    
    private static final String TAG = "TwitterHandler";

	/**
	 * isInstall checks for this package, and share uses the answer to pick the sharing path.
	 */
	private static final String TWITTER_PACKAGE_NAME = "com.twitter.android";
    private Context mContext = null;
    protected String VERSION = "6.9.4";
    private PlatformConfig.APPIDPlatform config;
    private TwitterAuthClient mAuthClient = null;
    /**
     * Guarded by mInitLock. It is set to true even when the credentials are empty, so the body of
     * initSdk runs at most once per process and later calls with a valid config do nothing.
     */
    private static boolean mInitComplete = false;
    private static Object mInitLock = new Object();
    public static  final String USER_ID = "user_id";
    public static final String USER_NAME = "user_name";
    /**
     * The last caller of authorize wins; mCb reads this field when the SDK calls back.
     */
    private UMAuthListener umAuthListener;
    /**
     * Overwritten by every realShare call; the on-share methods report to whichever listener was
     * stored last.
     */
    private UMShareListener umShareListener;


    /**
     * Only one instance is shared by all authorize calls, so a second authorize before the first
     * finishes sends both results to the newer listener.
     */
    private Callback<TwitterSession> mCb = new Callback<TwitterSession> () {
        @Override
        public void success(Result<TwitterSession> result) {
            Log.i(TAG,"--->>> auth success.");
            Map<String,String> authReponse = parseAuthData(result.data);
            if(umAuthListener !=null){
                umAuthListener.onComplete(SHARE_MEDIA.TWITTER,0, authReponse);
            }

        }

        @Override
        public void failure(TwitterException t) {
            Log.i(TAG,"--->>> auth failed.");
            if(umAuthListener !=null){
                // The message is the AuthorizeFailed text followed directly by the SDK exception's
                // message.
                umAuthListener.onError(SHARE_MEDIA.TWITTER,0, new Throwable(UmengErrorCode.AuthorizeFailed.getMessage() + t.getMessage()) );
            }
        }
    };


    public static void initSdk(Context context ,PlatformConfig.APPIDPlatform config) {
		synchronized (mInitLock) {
			if (!mInitComplete) {
				String appId = config.getAppid();
				String appKey = config.getAppSecret();
				// If either value is empty, Twitter.initialize is skipped, yet the flag below
				// still marks init as complete.
				if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)) {
	                Log.i(TAG,"--->>> appId: " + appId);
					TwitterConfig mConfig = new TwitterConfig.Builder(context).twitterAuthConfig(
							new TwitterAuthConfig(appId, appKey)).build();
					Twitter.initialize(mConfig);
					Log.i(TAG,"--->>> Twitter.initialize() complete! ");
				}
				mInitComplete = true;
			}
		}
	}

	@Override
	public void onCreate(Context context, PlatformConfig.Platform platform) {
		super.onCreate(context,platform);
		this.mContext = context;
		// The platform must be an APPIDPlatform or the cast throws; a null platform passes the
		// cast and is caught by the check below.
		this.config = (PlatformConfig.APPIDPlatform) platform;
		if(this.config == null){
			Log.e(TAG,"--->>> PlatformConfig of twitter is null.");
			return;
		}
		// Passes the application context so the SDK does not keep a reference to an activity.
		initSdk(context.getApplicationContext(),config);
	}
    @Override
    public String getVersion() {
        return VERSION;
    }

    @Override
    public boolean isAuthorize() {
        // Reports authorized whenever the SessionManager has any active session.
        TwitterSession activeSession = TwitterCore.getInstance().getSessionManager().getActiveSession();

        if (activeSession != null) {
            return true;
        }

        return false;
    }

    public void getPlatformInfo(UMAuthListener listener) {

    }

    /**
     * Flattens the session into string pairs; for example, user id 12345L becomes "12345" under
     * USER_ID, next to the screen name under USER_NAME.
     */
    private Map<String,String> parseAuthData(TwitterSession result){
        Map<String, String> map = new HashMap<String, String>();
        long userId = result.getUserId();
        String userName = result.getUserName();
        map.put(USER_ID, String.valueOf(userId));
        map.put(USER_NAME, userName);
        return map;
    }

     /**
      * Created lazily and reused, so onActivityResult reaches the same client that started the
      * login.
      */
     private TwitterAuthClient getTwitterAuthClient() {
        if (mAuthClient == null)
         mAuthClient = new TwitterAuthClient();
        return mAuthClient;
    }


    @Override
    public void authorize(final UMAuthListener listener) {
        // A null listener only logs, and no login starts.
        if (listener == null) {
            SLog.E(UmengText.CHECK.LISTENRNULL);
            return;
        }
        this.umAuthListener = listener;
        // When the network is down, the error is posted to the main thread and the login flow
        // never starts.
        if (!DeviceConfig.isNetworkAvailable(mWeakAct.get())) {
            QueuedWork.runInMain(new Runnable() {
                @Override
                public void run() {
                    listener.onError(SHARE_MEDIA.TWITTER, 0, new Throwable(UmengErrorCode.AuthorizeFailed
                            .getMessage() + UmengText.NET.NET_INAVALIBLE));
                }
            });
            return;
        }

        // With no session, the login screen opens and its result comes back through mCb once
        // onActivityResult is forwarded; this needs mContext to be an Activity. An existing
        // session is reported at once on the calling thread.
        if(!isAuthorize()){
            if(mContext !=null){
                getTwitterAuthClient().authorize((Activity)mContext, mCb);
            }
        }else{
            listener.onComplete(SHARE_MEDIA.TWITTER, 0, parseAuthData(TwitterCore.getInstance().getSessionManager().getActiveSession()));
        }

    }

    @Override
    public boolean isSupportAuth(){
        return true;
    }

    /*
     *使用当前登录会话，调起 ComposerActivity 分享
     */
    public boolean shareToTwitterWithAuth(TwitterShareContent content, UMShareListener listener) {

        return realShare(content, listener, true);
    }

    /*
    *不需要登录会话，通过 TweetComposer 分享
    */
    public boolean shareToTwitterWithoutAuth(TwitterShareContent content, UMShareListener listener) {
        return realShare(content, listener, false);
    }


    @Override
    public boolean share(ShareContent shareContent, UMShareListener listener) {
        boolean flag = true;

        if(listener ==null){
            SLog.E(UmengText.CHECK.LISTENRNULL);
            return false;
        }
        if(shareContent == null){
            SLog.E(UmengText.CHECK.SHARE_CONTENT_IS_EMPTY);
            return false;
        }

        // The installed app selects the session-based composer, which fails without a prior login;
        // otherwise the TweetComposer path needs no session.
        if(isInstall()){
            flag = shareToTwitterWithAuth(new TwitterShareContent(shareContent), listener);
        }else{
            flag = shareToTwitterWithoutAuth(new TwitterShareContent(shareContent), listener);
        }
        return flag;
    }

    @Override
    public boolean isInstall(){
         if(DeviceConfig.isAppInstalled(TWITTER_PACKAGE_NAME,getContext())){
             return true;
         }else{
             return false;
         }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results carrying the auth client's own request code are forwarded, and that
        // forwarding is what triggers mCb.
        if (requestCode == getTwitterAuthClient().getRequestCode()) {
            getTwitterAuthClient().onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public int getRequestCode() {
        // A fixed code reported to the framework; onActivityResult compares against the auth
        // client's code, not this value.
        return 140;
    }

    private boolean realShare(final TwitterShareContent content, final UMShareListener listener,
            boolean withAuth) {
        String messageValue = null;
        Uri uriImage = null;
        this.umShareListener = listener;
        messageValue = content.getText();

        UMImage umImage = null;
        // An image is attached only when the content is flagged as having a picture and that
        // picture resolves to a file, which is then turned into a content Uri.
        if (content.isHasPic) {
            umImage = content.getImage();
            if (umImage != null && umImage.asFileImage() != null) {
                uriImage = getImageContentUri(umImage.asFileImage());
            }
        }

        if (withAuth) {
            TwitterSession session = TwitterCore.getInstance().getSessionManager()
                    .getActiveSession();
            // Without an active session, the error is posted to the listener; this is the only
            // path on which realShare returns false.
            if (session == null) {
                QueuedWork.runInMain(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(SHARE_MEDIA.TWITTER, new Throwable(UmengErrorCode
                                .ShareFailed.getMessage() + UmengText.TWITTER.TWITTER_NULL_SESSION));
                    }
                });
                return false;
            }
            try {
                // If the activity is gone or finishing, the method returns true without opening a
                // composer or calling the listener.
                if(mWeakAct.get() ==null || mWeakAct.get().isFinishing()){
                    return true;
                }
                // The tweet's outcome is not reported here; it comes later when UMTwitterReceiver
                // calls onShareSuccess, onShareFailed or onShareCancel.
                final Intent intent = new ComposerActivity.Builder(mWeakAct.get())
                        .session(session)
                        .image(uriImage)
                        .text(messageValue).createIntent();
                mWeakAct.get().startActivity(intent);

            } catch (final Throwable e) {
                QueuedWork.runInMain(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(SHARE_MEDIA.TWITTER, new Throwable(UmengErrorCode
                                .UnKnowCode.getMessage() + e.getMessage()));
                    }
                });
                // Exceptions from building or starting the composer are passed to the listener,
                // but the method still returns true.
                return true;
            }

        } else {
            try {
                if(mWeakAct.get() ==null || mWeakAct.get().isFinishing()){
                    return true;
                }
                TweetComposer.Builder builder = new TweetComposer.Builder(mWeakAct.get())
                        .text(messageValue);
                if (uriImage != null) {
                    builder.image(uriImage);
                }
                // show() only opens the composer, so the onResult posted next fires before the
                // user has sent anything.
                builder.show();
                QueuedWork.runInMain(new Runnable() {
                    @Override
                    public void run() {
                        umShareListener.onResult(SHARE_MEDIA.TWITTER);
                    }
                });

            } catch (final Throwable e) {
                QueuedWork.runInMain(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(SHARE_MEDIA.TWITTER, new Throwable(UmengErrorCode
                                .UnKnowCode.getMessage() + e.getMessage()));
                    }
                });
                return true;
            }
            return true;

        }
        return true;
    }

    @Override
    public void deleteAuth(final UMAuthListener listener) {
        // Clears the session first, so isAuthorize returns false right after this call.
        TwitterCore.getInstance().getSessionManager().clearActiveSession();
        Log.i(TAG,"--->>> delete Auth token! ");
        if(listener !=null){
            QueuedWork.runInMain(new Runnable() {
                @Override
                public void run() {
                    if(listener !=null){
                        // Completion uses action code 1 and a null data map, where the auth
                        // callbacks use 0.
                        listener.onComplete(SHARE_MEDIA.TWITTER, 1,null);
                    }
                }
            });
        }
    }

    /**
     * The on-share methods do nothing when no share has stored a listener yet.
     */
    public void onShareSuccess(){
        if(umShareListener!=null){
            QueuedWork.runInMain(new Runnable() {
                @Override
                public void run() {
                    umShareListener.onResult(SHARE_MEDIA.TWITTER);
                }
            });
        }
    }

    public void onShareFailed(){
        if(umShareListener!=null){
            QueuedWork.runInMain(new Runnable() {
                @Override
                public void run() {
                    // The failure is wrapped in a TwitterException whose message names the
                    // upload-failure action.
                    umShareListener.onError(SHARE_MEDIA.TWITTER,new TwitterException("TweetUploadService.UPLOAD_FAILURE"));
                }
            });
        }
    }

    public void onShareCancel(){
        if(umShareListener!=null){
            QueuedWork.runInMain(new Runnable() {
                @Override
                public void run() {
                    umShareListener.onCancel(SHARE_MEDIA.TWITTER);
                }
            });
        }
    }

}
