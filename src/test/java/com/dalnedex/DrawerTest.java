/*
 * Drives the home screen's navigation drawer under Robolectric and checks four things: the header
 * before and after sign-in and sign-out, the screen each entry starts, and whether closed screens
 * drop their listeners from the four notifiers. The helpers find drawer views by their exact text
 * with HomeTest.find, then climb a given number of parents to reach the view the test clicks. next
 * reads and consumes the shadow's next started activity. photoUrl serves a real PNG from a local
 * HTTP server so the header's image loader has something to fetch, and AppHarness's await polls
 * until the bitmap arrives.
 */
package com.dalnedex;

import static com.dalnedex.HomeTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalnedex.activities.AboutActivity;
import com.dalnedex.activities.ActivatePremiumActivity;
import com.dalnedex.activities.CustomSpotsActivity;
import com.dalnedex.activities.LoginActivity;
import com.dalnedex.activities.MainActivity;
import com.dalnedex.activities.PrivateSpotsActivity;
import com.dalnedex.activities.ProfileActivity;
import com.dalnedex.activities.SettingsActivity;
import com.dalnedex.activities.WeatherMapsActivity;
import com.dalnedex.activities.WindWatchActivity;
import com.dalnedex.events.PreferenceChangeNotifier;
import com.dalnedex.events.RefreshBus;
import com.dalnedex.events.UserChangeNotifier;
import com.dalnedex.events.WindWatchNotifier;
import com.dalnedex.models.User;
import com.dalnedex.prefs.PreferencesManager;
import com.dalnedex.util.AppHelper;
import com.mikepenz.materialdrawer.view.BezelImageView;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The navigation drawer, its header and entries. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest extends AppHarness {

    /**
     * Searches start at the drawer layout's child at index 1, so no view under its first child is
     * ever matched.
     */
    private static View drawer(MainActivity activity) {
        return activity.drawer.getDrawerLayout().getChildAt(1);
    }

    /** Taps the drawer row or header block showing the text. */
    private static void tap(MainActivity activity, String text, int levels) {
        // find returns the TextView itself, and levels climbs to the ancestor that is clicked: the
        // tests pass 1 for entry rows and 2 for the header name. If the text is not shown, find
        // returns null and the climb or the click throws NullPointerException, which fails the
        // test.
        View view = find(drawer(activity), text);
        for (int i = 0; i < levels; i++) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The header's picture. */
    private static ImageView avatar(MainActivity activity) {
        // The search starts from the whole drawer layout, so the first BezelImageView in child
        // order is taken as the header picture.
        return firstOf(activity.drawer.getDrawerLayout(), BezelImageView.class);
    }

    /**
     * The search is pre-order and depth-first: the view is tested before its children, and the
     * children in index order, so the match returned is the first in layout order. It returns null
     * when there is none.
     */
    private static <T extends View> T firstOf(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // Because of the instanceof test in the loop condition, a view that is not a ViewGroup
        // ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = firstOf(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A photo URL on 127.0.0.1 that answers a 7 x 5 PNG. */
    private static String photoUrl() throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Only the size matters here: 7 by 5 pixels lets the test recognise the loaded bitmap by
        // its width and height.
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        HttpServer photos = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets the same PNG, sent with its exact byte length as the content length.
        photos.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        photos.start();
        return "http://127.0.0.1:" + photos.getAddress().getPort() + "/photo.png";
    }

    /**
     * getNextStartedActivity removes the intent it returns. When nothing was started since the
     * last read, this line throws NullPointerException.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void headerFollowsSignInAndSignOut() throws IOException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // While signed out, the header shows the default e-mail and the default name.
        assertNotNull(find(drawer(activity), activity.getString(R.string.default_email)));
        // Tapping the default name while signed out starts the login screen for a result with
        // request code 99.
        tap(activity, activity.getString(R.string.default_name), 2);
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(99, login.requestCode);

        // what LoginActivity does on a Facebook sign-in
        User user = SessionTest.socialUser("fb");
        user.setPhotoUrl(photoUrl());
        AppHelper.saveUser(user, true);
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtra("com.dalnedex.USER", user));
        assertNotNull(find(drawer(activity), user.getEmail()));
        // The photo loads asynchronously, so the test polls until the avatar holds a bitmap 7
        // pixels wide and only then checks the height.
        await(() -> ((BitmapDrawable) avatar(activity).getDrawable()).getBitmap().getWidth() == 7);
        assertEquals(5, ((BitmapDrawable) avatar(activity).getDrawable()).getBitmap().getHeight());
        // Once signed in, both the header name (the server's first and last name) and the
        // my-profile entry open ProfileActivity.
        tap(activity, "Kai Moana", 2);
        assertEquals(ProfileActivity.class.getName(), next(activity));
        tap(activity, activity.getString(R.string.my_profile), 1);
        assertEquals(ProfileActivity.class.getName(), next(activity));

        // Sign-out clears the current user and the saved user_info preference, restores the
        // default header, and removes the entries that only a signed-in user has.
        tap(activity, activity.getString(R.string.sign_out), 1);
        assertNull(DalnedexApplication.getCurrentUser());
        assertNull(PreferencesManager.getInstance(activity).preferences.getString("user_info", null));
        assertNotNull(find(drawer(activity), activity.getString(R.string.default_name)));
        assertNull(find(drawer(activity), activity.getString(R.string.sign_out)));
        assertNull(find(drawer(activity), activity.getString(R.string.my_profile)));
    }

    @Test
    public void entriesOpenTheirScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // names and screens are parallel arrays: the entry at index i must start screens[i]. Home
        // and Favorites both start MainActivity.
        int[] names = {R.string.navigation_drawer_home, R.string.navigation_drawer_weather_maps,
                R.string.navigation_drawer_favorites, R.string.navigation_drawer_wind_watch,
                R.string.navigation_drawer_private_spots, R.string.navigation_drawer_custom_spots,
                R.string.navigation_drawer_settings, R.string.navigation_drawer_about};
        Class<?>[] screens = {MainActivity.class, WeatherMapsActivity.class, MainActivity.class, WindWatchActivity.class,
                PrivateSpotsActivity.class, CustomSpotsActivity.class, SettingsActivity.class, AboutActivity.class};
        for (int i = 0; i < names.length; i++) {
            // The same activity is used for every tap. next consumes each started intent, so each
            // pass sees only the intent from its own tap.
            tap(activity, activity.getString(names[i]), 1);
            assertEquals(screens[i].getName(), next(activity));
        }
    }

    /** A closed screen, and the tabs it held, no longer hear of user, preference, favorites or wind-watch changes. */
    @Test
    public void closedScreensLeaveTheNotifiers() {
        // A user is signed in first, so the screens are built as they are for a signed-in user.
        signInNewUser();
        for (Class<? extends Activity> screen : Arrays.asList(MainActivity.class, WindWatchActivity.class, WeatherMapsActivity.class,
                PrivateSpotsActivity.class, CustomSpotsActivity.class, ProfileActivity.class, ActivatePremiumActivity.class)) {
            // Each screen goes through its full lifecycle to destroy before the next one is built,
            // so any key left in a notifier afterwards came from a screen that did not unregister.
            Robolectric.buildActivity(screen).setup().pause().stop().destroy();
        }
        // The key sets are compared as text, so a failure message prints the listeners that are
        // left.
        assertEquals("[]", UserChangeNotifier.instance.listeners.keySet().toString());
        assertEquals("[]", PreferenceChangeNotifier.instance.listeners.keySet().toString());
        assertEquals("[]", RefreshBus.instance.listeners.keySet().toString());
        assertEquals("[]", WindWatchNotifier.instance.listeners.keySet().toString());
    }
}
