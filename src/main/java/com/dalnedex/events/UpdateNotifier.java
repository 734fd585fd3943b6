/*
 * Holds one shared instance with a public weak-keyed map of UpdateListener objects. This class
 * itself defines no method that adds, removes or notifies them.
 */
package com.dalnedex.events;

import java.util.WeakHashMap;

public final class UpdateNotifier {
    public static final Object lock = new Object();
    public static final UpdateNotifier instance = new UpdateNotifier();

    public final WeakHashMap<UpdateListener, Object> listeners = new WeakHashMap<>();

    private UpdateNotifier() {}

    public static UpdateNotifier getInstance() {
        return instance;
    }

    public interface UpdateListener {
        void onUpdate();
    }
}
