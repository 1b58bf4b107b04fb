/* Stand-in for Twitter Kit (a sign-in service, not served here): initialised once with the app's keys. */
package com.twitter.sdk.android.core;

public class Twitter {
    private static TwitterConfig sConfig;

    public static synchronized void initialize(TwitterConfig config) {
        sConfig = config;
    }

    static synchronized TwitterAuthConfig getAuthConfig() {
        return sConfig == null ? null : sConfig.authConfig;
    }
}
