/*
 * Calls refresh() on every FavoritesFragment still held as a weak key in the single instance's
 * map, so collected fragments are skipped. The map is public, and this class defines no method
 * that adds entries to it.
 */
package com.dalnedex.events;

import com.dalnedex.fragments.FavoritesFragment;

import java.util.Map;
import java.util.WeakHashMap;

public final class RefreshBus {
    public static final Object lock = new Object();
    public static final RefreshBus instance = new RefreshBus();

    public final WeakHashMap<FavoritesFragment, Object> listeners = new WeakHashMap<>();

    private RefreshBus() {}

    public static RefreshBus getInstance() {
        return instance;
    }

    public void refreshFragments() {
        if (listeners.isEmpty()) {
            return;
        }
        for (final Map.Entry obj: listeners.entrySet()) {
            ((FavoritesFragment) obj.getKey()).refresh();
        }
    }
}
