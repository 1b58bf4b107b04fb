/* Stand-in for Twitter Kit (a sign-in service, not served here): keeps the active session. */
package com.twitter.sdk.android.core;

public class SessionManager {
    private TwitterSession activeSession;

    public synchronized TwitterSession getActiveSession() {
        return activeSession;
    }

    public synchronized void setActiveSession(TwitterSession session) {
        this.activeSession = session;
    }

    public synchronized void clearActiveSession() {
        this.activeSession = null;
    }
}
