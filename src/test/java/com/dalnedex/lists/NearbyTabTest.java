/*
 * Drives the main screen's Nearby tab under Robolectric: it answers the location permission
 * prompt, puts a GPS fix on the shadow location manager, switches network and location services
 * off and on, and reads what the tab shows. The static helpers reach straight into the fragment's
 * views. fixAt and the location-off check share the one location manager held in a field. Each
 * test builds the activity, then moves it through pause, stop, restart and resume so the tab
 * checks permission, location and preferences again, and uses await for the spot list, which loads
 * asynchronously.
 */
package com.dalnedex.lists;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.dalnedex.R;
import com.dalnedex.activities.MainActivity;
import com.dalnedex.fragments.NearbySpotsFragment;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The Nearby tab: permission, empty states, the spots around the last known location and when they are fetched again. */
@RunWith(RobolectricTestRunner.class)
public class NearbyTabTest extends ListsHarness {

    /**
     * The application's location service. Its shadow holds the last known fix and the enabled
     * switch that the tests change.
     */
    private final LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);

    static NearbySpotsFragment nearbyTab(MainActivity home) {
        // Pager pages are looked up by the tag "android:switcher:<pager id>:<position>", and
        // position 1 is the Nearby page. findFragmentByTag gives null if the pager has not created
        // that page yet.
        return (NearbySpotsFragment) home.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":1");
    }

    /** The user answers the location permission request. */
    static void answerPermission(NearbySpotsFragment tab, boolean allow) {
        // A denial grants nothing, so a permission granted earlier stays granted.
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // The result codes 0 and -1 are PackageManager's PERMISSION_GRANTED and PERMISSION_DENIED.
        tab.onRequestPermissionsResult(99, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{allow ? 0 : -1});
    }

    void fixAt(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // Each call replaces the GPS provider's last known location, so later calls move the
        // device for the next lookup.
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    static String emptyTitle(NearbySpotsFragment tab) {
        return ((TextView) tab.locationUnavailableView.findViewById(R.id.location_off_title)).getText().toString();
    }

    static String firstDistance(NearbySpotsFragment tab) {
        return texts(tab.spotsList, R.id.list_marker_distance).get(0);
    }

    @Test
    public void nearbyAsksForLocationThenListsSpotsAroundTheLastFixInTheChosenUnit() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        NearbySpotsFragment tab = nearbyTab(home);
        // Robolectric records the runtime permission prompt as an activity started for result with
        // this action, so setup alone has already asked for location.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(home).getNextStartedActivityForResult().intent.getAction());

        // denied, then allowed in the system settings: the tab comes back to it
        answerPermission(tab, false);
        // Granting with no callback is like a change in the system settings. Only the restart
        // cycle below makes the tab notice it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        controller.pause().stop().restart().resume();
        // Runs the work posted during resume before the title is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Looking for your location", emptyTitle(tab));

        fixAt(38.70, -9.40);
        // The pull starts a refresh. The await needs both rows and a stopped spinner, because rows
        // can appear before the refresh ends.
        pull(tab.rootView);
        await(() -> tab.spotsList.getChildCount() > 0 && !tab.swipeRefresh.mRefreshing);
        assertEquals(Arrays.asList("Guincho", "Sagres", "Tarifa", "Torbole", "Achensee", "Hoodriver"), texts(tab.spotsList, R.id.list_spot_name));
        // Names arrive before the wind speeds are filled in, so the await waits until no speed
        // cell is empty.
        await(() -> !texts(tab.spotsList, R.id.list_spot_wind_speed).contains(""));
        assertEquals("7.2 km", firstDistance(tab));
        assertEquals("14 knots", texts(tab.spotsList, R.id.list_spot_wind_speed).get(0));

        // miles and km/h chosen in the settings screen: the list reloads meanwhile
        controller.pause().stop();
        // Kept to tell when the list rebinds. The await below passes only once row 0 is a
        // different view, which proves the reload happens while the activity is stopped.
        View row = tab.spotsList.getChildAt(0);
        PreferenceManager.getDefaultSharedPreferences(home).edit().putString("distance", "mi").putString("wind_speed", "kmh").commit();
        await(() -> tab.spotsList.getChildAt(0) != row);
        controller.restart().resume();
        // Same spot in the new units: 7.2 km ÷ 1.609 ≈ 4.47, shown as "4.5 mi.", and 14 knots ×
        // 1.852 ≈ 25.9, shown as "26 km/h".
        assertEquals("4.5 mi.", firstDistance(tab));
        assertEquals("26 km/h", texts(tab.spotsList, R.id.list_spot_wind_speed).get(0));

        // Row 1 is Sagres and row 0 is Guincho, as listed above.
        tab.spotsList.getChildAt(1).performClick();
        assertEquals("SpotActivity portugal-algarve-sagres", started(home));
        longPress(tab.spotsList.getChildAt(0), home.getString(R.string.open_in_weather_maps));
        assertEquals("WeatherMapsActivity portugal-lisbon-guincho", started(home));
    }

    @Test
    public void emptyStatesPutNoNetworkFirstThenLocationOffThenSearching() {
        // One activity is used throughout. Each answerPermission call makes the tab choose its
        // empty state again from the current network, permission and location settings.
        NearbySpotsFragment tab = nearbyTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = network.getActiveNetworkInfo();
        // With no active network, this state wins even though the permission is also denied.
        shadowOf(network).setActiveNetworkInfo(null);
        answerPermission(tab, false);
        assertEquals("No connection", emptyTitle(tab));

        // The saved network info is put back rather than built anew.
        shadowOf(network).setActiveNetworkInfo(connected);
        // Online but denied: a refusal shows the location-off state.
        answerPermission(tab, false);
        assertEquals("Location is off", emptyTitle(tab));
        // This grant persists, so from here on only the location switch changes.
        answerPermission(tab, true);
        assertEquals("Looking for your location", emptyTitle(tab));
        shadowOf(locations).setLocationEnabled(false);
        // Permission granted but location services off still gives the location-off state, ahead
        // of searching.
        answerPermission(tab, true);
        assertEquals("Location is off", emptyTitle(tab));
    }

    @Test
    public void spotsAreFetchedAgainAfterAMoveOfMoreThan300mOrHalfAnHour() {
        // Permission and a fix are in place before the activity is built, so the first load needs
        // no prompt and no pull.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        fixAt(38.70, -9.40);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        NearbySpotsFragment tab = nearbyTab(home.get());
        await(() -> tab.spotsList.getChildCount() > 0);
        assertEquals("7.2 km", firstDistance(tab));

        // the app comes back 245 m further north: the list stays
        fixAt(38.7022, -9.40);
        home.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        spot("portugal-lisbon-guincho"); // the server answers in turn: a refetch would have been answered by now
        shadowOf(Looper.getMainLooper()).idle();
        // Still computed from the first fix at 38.70.
        assertEquals("7.2 km", firstDistance(tab));

        // the same place half an hour later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        home.pause().stop().restart().resume();
        // The refetch uses the newer fix, which is 0.0022° closer to Guincho's latitude 38.7305,
        // so the first distance drops by 0.1 km.
        await(() -> firstDistance(tab).equals("7.1 km"));
        assertEquals("7.1 km", firstDistance(tab));

        // 0.02° ≈ 2.2 km further north, well beyond 300 m, so the restart alone triggers a refetch
        // without waiting.
        fixAt(38.72, -9.40);
        home.pause().stop().restart().resume();
        await(() -> firstDistance(tab).equals("6.5 km"));
        assertEquals("6.5 km", firstDistance(tab));
    }
}
