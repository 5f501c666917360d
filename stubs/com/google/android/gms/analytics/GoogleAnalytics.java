/*
 * Stand-in for the Google Analytics service, which no registry here serves and which is not
 * rebuilt: it hands out trackers that only log their hits.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();

    public static GoogleAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Ignores configResId, which configures the real tracker.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
