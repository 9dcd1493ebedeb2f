/*
 * Stand-in for the Google Analytics v1 tracker (an outside SDK, also seen under its obfuscated
 * name com.google.android.a.a.j). It keeps the session's page views and custom variables in
 * memory and sends nothing anywhere.
 */
package com.google.android.apps.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalyticsTracker {

    private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

    private String accountId;
    private final List<String> pageViews = new ArrayList<String>();
    private final String[] customVars = new String[6];

    public static GoogleAnalyticsTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void startNewSession(String accountId, int dispatchPeriod, Context context) {
        this.accountId = accountId;
        pageViews.clear();
    }

    public synchronized void trackPageView(String page) {
        if (accountId != null) pageViews.add(page);
    }

    public synchronized boolean setCustomVar(int index, String name, String value) {
        if (index < 1 || index >= customVars.length) return false;
        customVars[index] = name + "=" + value;
        return true;
    }

    /** Stops the session. */
    public synchronized void d() {
        accountId = null;
    }
}
