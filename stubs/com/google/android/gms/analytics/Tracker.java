// Stand-in for the analytics tracker; the analytics service is not rebuilt: it only logs the hits it is sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

    private final Map<String, String> params = new HashMap<>();

    public void set(String key, String value) {
        params.put(key, value);
    }

    /** Logs a hit: the values set so far together with the hit's own. */
    public void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(params);
        sent.putAll(hit);
        Log.d("Analytics", "hit " + sent);
    }
}
