// Stand-in for the analytics entry point; the analytics service is not rebuilt: it hands out recording trackers.
package com.google.android.gms.analytics;

import android.content.Context;

import com.google.android.gms.analytics.Tracker;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** A new tracker. */
    public Tracker newTracker() {
        return new Tracker();
    }
}
