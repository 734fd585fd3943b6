// Stand-in for the analytics entry point; the analytics service is not rebuilt: it hands out recording trackers.
package com.google.android.gms.b;

import android.content.Context;

import com.google.android.gms.analytics.Tracker;

public class e {

    private static e instance;

    private e() {
    }

    public static synchronized e a(Context context) {
        if (instance == null) {
            instance = new e();
        }
        return instance;
    }

    /** A new tracker. */
    public Tracker b() {
        return new Tracker();
    }
}
