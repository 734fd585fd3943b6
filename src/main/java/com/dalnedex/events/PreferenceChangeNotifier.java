/*
 * Broadcasts preference changes through one shared instance. Listeners are weak keys of a
 * WeakHashMap, so registering does not keep them from being collected. addListener and
 * removeListener change the map while holding the instance's monitor. notifyPreferenceChanged
 * hands the same PreferenceChange object to each listener still in the map.
 */
package com.dalnedex.events;

import java.util.Map;
import java.util.WeakHashMap;

public final class PreferenceChangeNotifier {
    private static final Object lock = new Object();
    public static final PreferenceChangeNotifier instance = new PreferenceChangeNotifier();

    public final WeakHashMap<PreferenceChangeListener, Object> listeners = new WeakHashMap<>();

    private PreferenceChangeNotifier() {}

    public static PreferenceChangeNotifier getInstance() {
        return instance;
    }

    public static final class PreferenceChange {
        public String key;
        public boolean changed;
    }

    public interface PreferenceChangeListener {
        void onPreferenceChanged(final PreferenceChange pref);
    }

    public void addListener(final PreferenceChangeListener listener) {
        synchronized (this) {
            // A listener added twice is stored once, since map keys are unique, so it is notified
            // only once.
            listeners.put(listener, lock);
        }
    }

    /** For a screen that closes, so it is no longer told before it is collected. */
    public void removeListener(final PreferenceChangeListener listener) {
        synchronized (this) {
            listeners.remove(listener);
        }
    }

    public void notifyPreferenceChanged(final PreferenceChange pref) {
        if (listeners.isEmpty()) {
            return;
        }
        for (final Map.Entry listener: listeners.entrySet()) {
            ((PreferenceChangeListener) listener.getKey()).onPreferenceChanged(pref);
        }
    }
}
