/*
 * Covers the main screen's Favorites tab and how it merges favorite spots stored on the device
 * with the user's favorites on the server. The helpers find the tab's fragment through the
 * ViewPager tag, read the stored spots' URLs from the local database, and test whether the empty
 * view is showing. Each test seeds favorites on the server or the device, builds MainActivity,
 * then pulls to refresh or long-presses rows and waits for the asynchronous loads. Finally it
 * compares the rows, the stored list, the messaging topics and the server's list.
 */
package com.dalnedex.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import com.dalnedex.R;
import com.dalnedex.activities.MainActivity;
import com.dalnedex.cache.ForecastCache;
import com.dalnedex.fragments.FavoritesFragment;
import com.dalnedex.models.FavoriteSpot;
import com.dalnedex.models.FavoriteSpot_Table;
import com.dalnedex.models.User;
import com.dalnedex.services.favorites.FavoriteSpotRepository;
import com.dalnedex.util.AppHelper;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Favorites tab, and the merge of stored and server favorites it rests on. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTabTest extends ListsHarness {

    static FavoritesFragment favoritesTab(MainActivity home) {
        // The pager adapter tags its fragments "android:switcher:<pager id>:<position>", and
        // position 0 holds the Favorites tab.
        return (FavoritesFragment) home.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":0");
    }

    static List<String> stored() {
        List<String> urls = new ArrayList<>();
        // The query passes FavoriteSpot_Table.name, and the expected lists below come back in
        // spot-name order, Guincho before Torbole.
        for (FavoriteSpot spot : AppHelper.select().a(FavoriteSpot.class).f().a(FavoriteSpot_Table.name).b()) {
            urls.add(spot.getFriendlyUrl());
        }
        return urls;
    }

    static ViewGroup rows(FavoritesFragment tab) {
        return tab.getView().findViewById(R.id.favorite_spots_view);
    }

    static boolean empty(FavoritesFragment tab) {
        // The tab counts as empty only when the empty view shows and the rows are gone.
        return tab.getView().findViewById(R.id.empty_favorites_view).getVisibility() == View.VISIBLE
                && rows(tab).getVisibility() == View.GONE;
    }

    @Test
    public void favoritesShowStoredAndMergedSpotsWithForecastsAndRemoveEverywhere() {
        User user = signInNewUser();
        // This favorite exists only on the server, so the tab stays empty until something merges
        // in the server's list.
        answer(FavoriteSpotRepository.favoriteSpotService.addSpot(user.getAuthToken(), new FavoriteSpot(spot("italy-trentino-torbole"))));
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        FavoritesFragment tab = favoritesTab(home);
        assertTrue(empty(tab));

        // starring a spot (as the spot screen does) stores it and refreshes the tab with the server's favorites
        FavoriteSpotRepository.INSTANCE.saveSpot(new FavoriteSpot(spot("portugal-lisbon-guincho")));
        // The test also waits for non-empty wind texts, because forecasts fill in after the rows
        // appear.
        await(() -> rows(tab).getChildCount() == 2 && !texts(rows(tab), R.id.list_spot_wind_speed).contains(""));
        assertEquals(Arrays.asList("Guincho", "Torbole"), texts(rows(tab), R.id.list_spot_name));
        // Rows follow spot name, and speeds are in knots by default.
        assertEquals(Arrays.asList("14 knots", "9 knots"), texts(rows(tab), R.id.list_spot_wind_speed));
        assertNotNull(ForecastCache.getInstance().getForecast("portugal-lisbon-guincho"));
        assertEquals(Arrays.asList("portugal-lisbon-guincho", "italy-trentino-torbole"), stored());

        // pull-to-refresh merges what another device added
        answer(FavoriteSpotRepository.favoriteSpotService.addSpot(user.getAuthToken(), new FavoriteSpot(spot("spain-andalusia-tarifa"))));
        pull(tab.getView());
        await(() -> rows(tab).getChildCount() == 3 && !tab.swipeRefresh.mRefreshing);
        assertEquals(Arrays.asList("Guincho", "Tarifa", "Torbole"), texts(rows(tab), R.id.list_spot_name));
        assertEquals(3, stored().size());

        PreferenceManager.getDefaultSharedPreferences(home).edit().putString("wind_speed", "kmh").commit();
        // Changing the unit redraws the rows. For example, 14 knots × 1.852 ≈ 25.9 km/h, shown
        // rounded as "26 km/h".
        assertEquals("26 km/h", texts(rows(tab), R.id.list_spot_wind_speed).get(0));

        rows(tab).getChildAt(1).performClick();
        // This started is the ListsHarness helper, which reports the short class name and the
        // spot's URL.
        assertEquals("SpotActivity spain-andalusia-tarifa", started(home));
        longPress(rows(tab).getChildAt(0), home.getString(R.string.open_in_weather_maps));
        assertEquals("WeatherMapsActivity portugal-lisbon-guincho", started(home));

        // A favorite is subscribed to a messaging topic named after its URL, and removing the
        // favorite unsubscribes it.
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("portugal-lisbon-guincho"));
        longPress(rows(tab).getChildAt(0), home.getString(R.string.remove_from_favorites));
        await(() -> rows(tab).getChildCount() == 2);
        assertEquals(Arrays.asList("Tarifa", "Torbole"), texts(rows(tab), R.id.list_spot_name));
        assertFalse(stored().contains("portugal-lisbon-guincho"));
        assertFalse(FirebaseMessaging.getInstance().getTopics().contains("portugal-lisbon-guincho"));
        // The removal reaches the server too. The helper polls because that call may still be in
        // flight.
        assertServerFavorites("italy-trentino-torbole", "spain-andalusia-tarifa");
    }

    @Test
    public void signedOutPullShowsStoredSpotsByNameAndEnds() {
        // These spots are saved only on the device, with no user signed in.
        new FavoriteSpot(spot("italy-trentino-torbole")).save();
        new FavoriteSpot(spot("portugal-lisbon-guincho")).save();
        FavoritesFragment tab = favoritesTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals(Arrays.asList("Guincho", "Torbole"), texts(rows(tab), R.id.list_spot_name));
        pull(tab.getView());
        // No await is needed here: the refresh has already ended by the time pull returns.
        assertFalse(tab.swipeRefresh.mRefreshing);
        assertEquals(Arrays.asList("Guincho", "Torbole"), texts(rows(tab), R.id.list_spot_name));
    }

    @Test
    public void aRejectedTokenMergesNothingAndKeepsStoredSpots() {
        new FavoriteSpot(spot("portugal-lisbon-guincho")).save();
        AppHelper.saveUser(User.fromJson("{\"email\":\"gone@example.com\",\"authToken\":\"expired\"}"), false);
        FavoritesFragment tab = favoritesTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        pull(tab.getView());
        // With the rejected token, the refresh still ends and leaves the stored spots as they
        // were.
        await(() -> !tab.swipeRefresh.mRefreshing);
        assertEquals(Arrays.asList("Guincho"), texts(rows(tab), R.id.list_spot_name));
        assertEquals(Arrays.asList("portugal-lisbon-guincho"), stored());
    }
}
