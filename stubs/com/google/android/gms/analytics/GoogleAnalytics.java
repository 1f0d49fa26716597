// Stand-in for Google Analytics, which can't be had here: it only hands out Trackers that log
// their hits. Nothing is sent anywhere.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * Ignores trackingId; Google Analytics sends hits under it.
     */
    public Tracker newTracker(String trackingId) {
        return new Tracker();
    }
}
