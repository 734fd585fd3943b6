/*
 * Drives the wind watch screen. Watched spots are stored as WindWatchSpot rows and mirrored as
 * messaging topics named by friendly URL. The list shows each spot as a name row followed by a row
 * of daily wind cells, and long presses open or remove a spot. The second test adds a spot with
 * the floating button, which starts the selection screen; searching and clicking a result there
 * saves the spot, subscribes its topic and finishes, after which the list leaves its empty state.
 * await covers the list's asynchronous loading.
 */
package com.dalnedex.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnedex.R;
import com.dalnedex.activities.WindWatchActivity;
import com.dalnedex.activities.WindWatchSpotSelectionActivity;
import com.dalnedex.fragments.WindWatchFragment;
import com.dalnedex.models.WindWatchSpot;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Arrays;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The wind watch list and the choice of a spot to watch. */
@RunWith(RobolectricTestRunner.class)
public class WindWatchTest extends ListsHarness {

    /**
     * The messaging topics, checked to follow each watch and each removal.
     */
    private final Set<String> topics = FirebaseMessaging.getInstance().getTopics();

    static WindWatchFragment list(WindWatchActivity screen) {
        return (WindWatchFragment) screen.getFragmentManager().findFragmentById(R.id.wind_watch_fragment);
    }

    /** The data row (day columns) of the n-th watched spot. */
    static ViewGroup days(WindWatchFragment list, int n) {
        // Each spot takes two list children, a name row and then its day row, so spot n's day row
        // is child 2n+1. For example, spot 1 is child 3.
        return list.watchList.getChildAt(2 * n + 1).findViewById(R.id.wind_watch_container);
    }

    static int columns(WindWatchFragment list) {
        // One header child per date column.
        return ((ViewGroup) list.rootView.findViewById(R.id.wind_watch_header)).getChildCount();
    }

    /** The shown text view under root whose text starts so, or null. */
    static TextView find(View root, String start) {
        // Searches depth first in child order and returns the first match. Only views currently
        // shown count, and the match is by prefix.
        if (root.isShown() && root instanceof TextView && ((TextView) root).getText().toString().startsWith(start)) {
            return (TextView) root;
        }
        // The instanceof test in the loop condition ends the loop at once for views that are not
        // groups.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), start);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void watchedSpotsShowDailyWindUnderDateColumnsAndCanBeOpenedOrRemoved() {
        new WindWatchSpot(spot("italy-trentino-torbole")).save();
        new WindWatchSpot(spot("portugal-lisbon-guincho")).save();
        topics.add("portugal-lisbon-guincho"); // watched earlier: stored and subscribed
        WindWatchActivity screen = Robolectric.buildActivity(WindWatchActivity.class).setup().get();
        WindWatchFragment list = list(screen);
        // Two spots, two children each.
        await(() -> list.watchList.getChildCount() == 4);
        // Sorted by name, so Guincho comes first although it was saved second.
        assertEquals(Arrays.asList("Guincho", "Torbole"), texts(list.watchList, R.id.text));
        assertTrue(columns(list) > 1);
        // Every date column in the header has one wind cell in the second spot's day row.
        assertEquals(columns(list), ((ViewGroup) days(list, 1).findViewById(R.id.wind_watch_wind_view)).getChildCount());

        days(list, 0).performClick();
        assertEquals("SpotActivity portugal-lisbon-guincho", started(screen));
        longPress(days(list, 0), screen.getString(R.string.open_in_weather_maps));
        assertEquals("WeatherMapsActivity portugal-lisbon-guincho", started(screen));

        pull(list.swipeRefresh);
        await(() -> !list.swipeRefresh.mRefreshing);
        // A refresh reloads the same two spots in the same order.
        assertEquals(Arrays.asList("Guincho", "Torbole"), texts(list.watchList, R.id.text));

        longPress(days(list, 0), screen.getString(R.string.remove_from_wind_watch));
        // The removed spot's two children go, leaving one spot.
        await(() -> list.watchList.getChildCount() == 2);
        assertEquals(Arrays.asList("Torbole"), texts(list.watchList, R.id.text));
        assertFalse(new WindWatchSpot(spot("portugal-lisbon-guincho")).exists());
        assertFalse(topics.contains("portugal-lisbon-guincho"));
    }

    @Test
    public void aSpotPickedInTheSearchIsWatchedAndListed() {
        WindWatchActivity screen = Robolectric.buildActivity(WindWatchActivity.class).setup().get();
        WindWatchFragment list = list(screen);
        // Nothing is watched yet, so the empty view shows.
        assertEquals(View.VISIBLE, list.emptyView.getVisibility());

        screen.findViewById(R.id.fab_add_wind_watch_spot).performClick();
        Intent choose = shadowOf(screen).getNextStartedActivity();
        WindWatchSpotSelectionActivity selection = Robolectric.buildActivity(WindWatchSpotSelectionActivity.class, choose).setup().get();
        selection.searchView.setSearchText("tor");
        // Search results appear asynchronously. The click then goes to the matched text's parent
        // row.
        await(() -> find(selection.searchView, "Torbole") != null);
        ((View) find(selection.searchView, "Torbole").getParent()).performClick();

        // Picking a spot closes the selection screen.
        assertTrue(selection.isFinishing());
        assertTrue(new WindWatchSpot(spot("italy-trentino-torbole")).exists());
        assertTrue(topics.contains("italy-trentino-torbole"));
        // The list reloads after the selection screen closes, and waiting for it to become visible
        // covers that.
        await(() -> list.watchList.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("Torbole"), texts(list.watchList, R.id.text));
        assertEquals(View.GONE, list.emptyView.getVisibility());
    }
}
