/*
 * Opens the weather map screen and checks what it loads and shows. Its WebView loads a local page
 * whose query carries the sign-in token and a position. The first test opens the screen for a spot
 * without location permission, calls the page's error callback through the JavaScript bridge and
 * waits for the upgrade offer. The second grants permission, simulates a GPS fix, then signs a
 * user in and out and checks each reload.
 */
package com.dalnedex.spot;

import static com.dalnedex.spot.Screens.find;
import static com.dalnedex.spot.Screens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.dalnedex.AppHarness;
import com.dalnedex.DalnedexApplication;
import com.dalnedex.activities.ActivatePremiumActivity;
import com.dalnedex.activities.WeatherMapsActivity;
import com.dalnedex.models.Spot;
import com.dalnedex.models.User;
import com.dalnedex.services.UserService;
import com.dalnedex.util.ApiClient;
import com.dalnedex.util.AppHelper;

import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeatherMapsTest extends AppHarness {

    static String lastUrl(WeatherMapsActivity activity) {
        // Returns the last URL the WebView loaded, javascript: calls included, so a call into the
        // page replaces the page address as the last one.
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    /** A spot's map page with the (empty) token; the page's showError and the upgrade offer show snackbars. */
    @Test
    public void spotMapShowsErrorAndUpgradeSnackbars() throws Exception {
        Spot spot = new Spot();
        spot.setLatitude(38.7305);
        spot.setLongitude(-9.4733);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeatherMapsActivity.class)
                .putExtra("com.dalnedex.SPOT", spot);
        WeatherMapsActivity activity = Robolectric.buildActivity(WeatherMapsActivity.class, intent).setup().get();
        // No user is signed in, so authToken is empty; the spot's latitude and longitude follow
        // it.
        assertEquals("file:///android_asset/index.html?authToken=&lat=38.7305&lon=-9.4733", lastUrl(activity));

        // without the location permission my-location asks for it
        activity.myLocationButton.performClick();
        assertTrue(shown(activity).contains("Enable location services"));

        Object bridge = shadowOf(activity.webView).getJavascriptInterface("app");
        Method showError = bridge.getClass().getMethod("showError");
        // setAccessible lets the reflective call through even when the bridge's class is not
        // public.
        showError.setAccessible(true);
        showError.invoke(bridge);
        assertTrue(shown(activity).contains("The weather map could not be loaded"));

        // not premium: 5 to 10 s after opening, an upgrade offer leads to Activate premium
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        find(activity.getWindow().getDecorView(), "Upgrade").performClick();
        assertEquals(ActivatePremiumActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The device's position centres the map and my-location; signing in and out reloads the page with and without the token. */
    @Test
    public void deviceMapFollowsLocationAndUser() {
        Application app = RuntimeEnvironment.getApplication();
        // The permission and the fix are set before the activity is built, so the screen finds the
        // position when it starts.
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(38.7);
        fix.setLongitude(-9.4);
        fix.setTime(1000);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);

        WeatherMapsActivity activity = Robolectric.buildActivity(WeatherMapsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The coordinates come from the device fix, 38.7 and -9.4.
        assertEquals("file:///android_asset/index.html?authToken=&lat=38.7&lon=-9.4", lastUrl(activity));
        activity.myLocationButton.performClick();
        // With a known position, my-location centres the page through a JavaScript call instead of
        // reloading it.
        assertEquals("javascript:positionMap(38.7,-9.4)", lastUrl(activity));

        User user = answer(ApiClient.create(UserService.class).authenticate("demo@example.com", "demo1234"));
        AppHelper.saveUser(user, true);
        shadowOf(Looper.getMainLooper()).idle();
        // Signing in reloads the page with the user's token and no coordinates.
        assertEquals("file:///android_asset/index.html?authToken=" + user.getAuthToken(), lastUrl(activity));

        DalnedexApplication.logout();
        shadowOf(Looper.getMainLooper()).idle();
        // Signing out reloads the page with no query at all.
        assertEquals("file:///android_asset/index.html", lastUrl(activity));
        assertNull(DalnedexApplication.currentUser);
    }
}
