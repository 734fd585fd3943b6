/*
 * Broadcasts a changed User through one shared instance. Listeners are weak keys of a WeakHashMap,
 * so registering does not keep them alive. addListener and removeListener change the map while
 * holding the instance's monitor. notifyUserChanged passes the given User to each listener still
 * present.
 */
package com.dalnedex.events;

import com.dalnedex.models.User;

import java.util.Map;
import java.util.WeakHashMap;

public final class UserChangeNotifier {
    private static final Object lock = new Object();
    public static final UserChangeNotifier instance = new UserChangeNotifier();

    public final WeakHashMap<UserChangeListener, Object> listeners = new WeakHashMap<>();

    private UserChangeNotifier() {}

    public static UserChangeNotifier getInstance() {
        return instance;
    }

    public interface UserChangeListener {
        void onUserChanged(final User newUser);
    }

    public void addListener(final UserChangeListener listener) {
        synchronized (this) {
            listeners.put(listener, lock);
        }
    }

    /** For a screen that closes, so it is no longer told before it is collected. */
    public void removeListener(final UserChangeListener listener) {
        synchronized (this) {
            listeners.remove(listener);
        }
    }

    public void notifyUserChanged(final User newUser) {
        if (listeners.isEmpty()) {
            return;
        }
        // Every listener receives the same User reference, so a change one listener makes to it is
        // seen by the listeners after it.
        for (final Map.Entry listener: listeners.entrySet()) {
            ((UserChangeListener) listener.getKey()).onUserChanged(newUser);
        }
    }
}
