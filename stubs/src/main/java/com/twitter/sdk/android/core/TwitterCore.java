/* Stand-in for Twitter Kit (a sign-in service, not served here): holds the session manager. */
package com.twitter.sdk.android.core;

public class TwitterCore {
    private static final TwitterCore INSTANCE = new TwitterCore();
    private final SessionManager sessionManager = new SessionManager();

    /**
     * getInstance works before Twitter.initialize in this stub, unlike Twitter Kit, which throws
     * IllegalStateException.
     */
    public static TwitterCore getInstance() {
        return INSTANCE;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public TwitterAuthConfig getAuthConfig() {
        return Twitter.getAuthConfig();
    }
}
