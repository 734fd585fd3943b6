/*
 * Tells each WindWatchFragment still held as a weak key in the single instance's map to move its
 * subscription from oldFid to newFid. Collected fragments drop out of the map, and the class
 * defines no method that adds them.
 */
package com.dalnedex.events;

import com.dalnedex.fragments.WindWatchFragment;

import java.util.Map;
import java.util.WeakHashMap;

public final class WindWatchNotifier {
    public static final Object lock = new Object();
    public static final WindWatchNotifier instance = new WindWatchNotifier();

    public final WeakHashMap<WindWatchFragment, Object> listeners = new WeakHashMap<>();

    private WindWatchNotifier() {}

    public static WindWatchNotifier getInstance() {
        return instance;
    }

    public void notifyWindChanged(final String oldFid, final String newFid) {
        if (listeners.isEmpty()) {
            return;
        }
        for (final Map.Entry listener: listeners.entrySet()) {
            ((WindWatchFragment) listener.getKey()).updateSubscription(oldFid, newFid);
        }
    }
}
