/*
 * Stand-in for the Google Analytics v1 tracker (an outside SDK, also seen under its obfuscated
 * name com.google.android.a.a.j). It keeps and sends nothing.
 */
package com.google.android.apps.analytics;

import android.content.Context;

public class GoogleAnalyticsTracker {

    private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

    public static GoogleAnalyticsTracker getInstance() {
        return INSTANCE;
    }

    public void startNewSession(String accountId, int dispatchPeriod, Context context) {
    }

    public void trackPageView(String page) {
    }

    public boolean setCustomVar(int index, String name, String value) {
        return true;
    }

    public void stopSession() {
    }
}
