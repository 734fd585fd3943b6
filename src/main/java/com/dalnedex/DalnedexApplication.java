/*
 * Keeps process-wide app state in static fields: the signed-in user, the application context and
 * the user-change notifier. onCreate fills these in, sets up the DBFlow database, restores the
 * user saved as JSON under "user_info" in shared preferences, and runs one-time Firebase topic
 * setup. saveUser and logout keep that preference, the static currentUser and the notifier in
 * step. Both rely on appContext and userStore, which stay null until onCreate has run. The
 * Analytics tracker is created lazily on first request.
 */
package com.dalnedex;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.UserManager;

import com.dalnedex.events.UserChangeNotifier;
import com.dalnedex.models.User;
import com.dalnedex.prefs.PreferencesManager;
import com.dalnedex.util.StringUtils;
import com.e.b.ah;
import com.e.b.k;
import com.e.b.u;
import com.e.b.x;
import com.e.b.y;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.messaging.FirebaseMessaging;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.d;

import java.lang.reflect.Method;

public class DalnedexApplication extends Application {

    /**
     * Signed-in user for the whole process, null when nobody is signed in; restored in onCreate,
     * replaced by saveUser and cleared by logout.
     */
    public static User currentUser;
    /**
     * Set in onCreate; while it is null, saveUser and logout change the user without notifying
     * anyone.
     */
    private static UserChangeNotifier userStore;
    /**
     * Captured at the start of onCreate; before that, saveUser skips persisting and prefetching
     * and logout only clears the in-memory user.
     */
    public static Context appContext;
    /**
     * Created on the first call to getGoogleApiClient and reused afterwards.
     */
    private Tracker googleApiClient;

    private com.e.a.a_2 bitmapCache;

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Makes user the current user, stores it as JSON under "user_info" and, if it has a photo URL,
     * queues a fetch of the picture. A null user is ignored entirely, leaving the current user as
     * it was. The class lock keeps concurrent saveUser calls from interleaving their field and
     * preference writes.
     */
    public static synchronized void saveUser(User user, boolean save) {
        if (user!=null) {
            currentUser = user;
            Context context = DalnedexApplication.appContext;
            if (context!=null) {
                final PreferencesManager prefs = PreferencesManager.getInstance(context);
                String userJson = user.toJson();
                SharedPreferences.Editor editor = prefs.preferences.edit();
                editor.putString("user_info", userJson);
                // apply writes to disk asynchronously, so the new value is visible in memory at
                // once but may be lost if the process dies right after.
                editor.apply();
            }

            // Listeners are told only when save is true; the preference write above happens either
            // way.
            if (userStore!=null && save) {
                userStore.notifyUserChanged(currentUser);
            }

            // Prefetch the profile picture into the image cache
            if (context!=null) {
                if (!StringUtils.isBlank(currentUser.getPhotoUrl())) {
                    u picasso = u.a(context);
                    // Builds a request for the photo URL; the lookup by key through creator.a.b
                    // below decides between logging a completion and submitting a new k, and
                    // nothing here shows the picture.
                    y creator = picasso.a(currentUser.getPhotoUrl());

                    // Start time passed into the request built below.
                    long started = System.nanoTime();
                    // Fetching is rejected when creator.d_3 is set, which the message ties to fit.
                    if (creator.d_3) {
                        throw new IllegalStateException("Fit cannot be used with fetch.");
                    }
                    if (creator.b.a()) {
                        // Priority is set from u.e.a only when none is set yet (o of zero), and
                        // zero itself is refused as a priority.
                        if (!(creator.b.o != 0)) {
                            x.a_2 requestBuilder = creator.b;
                            int priority = u.e.a;
                            if (priority == 0) {
                                throw new IllegalArgumentException("Priority invalid.");
                            }
                            if (requestBuilder.o != 0) {
                                throw new IllegalStateException("Priority already set.");
                            }
                            requestBuilder.o = priority;
                        }
                        x request = creator.a(started);
                        // Key derived from the request; the same key is used for the lookup and
                        // passed to the new k.
                        String key = ah.a(request, new StringBuilder());

                        if (creator.a.b(key) != null) {
                            // The completion is logged only when creator.a.n is set.
                            if (creator.a.n) {
                                ah.a("Main", "completed", request.b(), "from " + u.d.MEMORY);
                            }
                        } else {
                            k action = new k(creator.a, request, creator.g, creator.h, creator.j, key);
                            creator.a.b(action);
                        }
                    }
                }
            }
        }
    }

    public static User getCurrentUser() {
        return currentUser;
    }

    /**
     * Removes the saved user from preferences, drops the cached photo, ends the Facebook login
     * session for "fb" users, then clears currentUser and notifies listeners with null. With
     * nobody signed in it just removes the preference and sends a null notification.
     */
    public static void logout() {
        Context context = DalnedexApplication.appContext;
        if (context!=null) {
            final PreferencesManager prefs = PreferencesManager.getInstance(context);
            SharedPreferences.Editor editor = prefs.preferences.edit();
            editor.remove("user_info");
            editor.apply();

            if (currentUser!=null && !StringUtils.isBlank(currentUser.getPhotoUrl())) {
                u picasso = u.a(context);
                // Drop the cached profile picture
                String photoUrl = currentUser.getPhotoUrl();
                if (photoUrl == null) {
                    throw new IllegalArgumentException("path == null");
                }
                // The cached entry is addressed by the parsed URI's string form, which is passed
                // to picasso.g.b.
                Uri uri = Uri.parse(photoUrl);
                if (uri == null) {
                    throw new IllegalArgumentException("uri == null");
                }
                picasso.g.b(uri.toString());
            }
        }
        // Must run before currentUser is set to null below, since the provider is read from the
        // outgoing user.
        if (currentUser!=null && "fb".equals(currentUser.getProvider())) {
            LoginManager.getInstance();
            LoginManager.logOut();
        }
        currentUser = null;
        // Listeners receive null to mean signed out.
        if (userStore!=null) {
            userStore.notifyUserChanged(null);
        }
    }

    /**
     * Creates the tracker on first call, checking again under the class lock before creating it;
     * later calls return the stored instance.
     */
    public final Tracker getGoogleApiClient() {
        if (googleApiClient==null) {
            synchronized(DalnedexApplication.class) {
                if (googleApiClient==null) {
                    googleApiClient = GoogleAnalytics.getInstance(this).newTracker();
                }
            }
        }
        return googleApiClient;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        // Set first so that saveUser, logout and getAppContext see a context for the rest of
        // startup.
        appContext = getApplicationContext();

        // Initialize database
        d.a_2 config = new d.a_2(this);
        config.d = true;
        FlowManager.a(new d(config));

        // Load user
        final PreferencesManager prefs = PreferencesManager.getInstance(this);
        String userJson = prefs.preferences.getString("user_info", null);
        // A missing or blank preference leaves nobody signed in; otherwise the JSON written by
        // saveUser is parsed back. The field is assigned directly, so no listener is told about
        // the restored user.
        currentUser = StringUtils.isBlank(userJson) ? null : User.fromJson(userJson);

        bitmapCache = com.e.a.a_2.a;
        // From here on, saveUser and logout can notify listeners.
        userStore = UserChangeNotifier.getInstance();

        // Facebook SDK
        AppEventsLogger.activateApp(this);

        // Only attempted on API 17 and above; the static "get" method is looked up and called by
        // reflection with this application as its context argument.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Create the UserManager instance with the application context
            try {
                // Any failure in the lookup or call, including the method not existing on a
                // device, is caught and ignored so startup continues.
                Method myUserManager = UserManager.class.getMethod("get", Context.class);
                myUserManager.setAccessible(true);
                myUserManager.invoke(null, this);
            } catch (Throwable t) {
            }

        }

        // On first use, pass the "All" topic to Firebase Messaging
        PreferencesManager firstUsePrefs = PreferencesManager.getInstance(this);
        String firstUseKey = firstUsePrefs.context.getString(R.string.pref_is_first_use);
        // The flag defaults to true, so a fresh install subscribes to the "All" topic once;
        // writing false afterwards makes later launches skip this block.
        if (firstUsePrefs.preferences.getBoolean(firstUseKey, true)) {
            FirebaseMessaging.getInstance().subscribeToTopic("All");
            SharedPreferences.Editor editor = firstUsePrefs.preferences.edit();
            // Written only after subscribeToTopic returns without throwing.
            editor.putBoolean(firstUsePrefs.context.getString(R.string.pref_is_first_use), false);
            editor.apply();
        }
    }

}
