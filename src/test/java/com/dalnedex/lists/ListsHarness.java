/*
 * Shared steps for the list tests, built on AppHarness: fetching spots from the API, asserting the
 * server's favorites, simulating a pull and a long-press menu pick, and reading row texts and
 * started activities. Each helper is static and works from the signed-in token and the views
 * passed in.
 */
package com.dalnedex.lists;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnedex.AppHarness;
import com.dalnedex.models.FavoriteSpot;
import com.dalnedex.models.LiteSpot;
import com.dalnedex.models.Spot;
import com.dalnedex.services.SpotService;
import com.dalnedex.services.favorites.FavoriteSpotRepository;
import com.dalnedex.util.ApiClient;
import com.dalnedex.util.AppHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/** Steps the list screens' tests share. A test that changes a user on the (shared) server signs in a new one. */
abstract class ListsHarness extends AppHarness {

    static Spot spot(String friendlyUrl) {
        // Fetches the full spot from the server with the current token.
        return answer(ApiClient.create(SpotService.class).getSpot(AppHelper.getAuthToken(), friendlyUrl));
    }

    /** Asserts the signed-in user's favorites on the server, asking again (10 s at most) while calls in flight may land. */
    static void assertServerFavorites(String... expected) {
        // The loop polls the server until the list matches or the 10 000 ms deadline passes, and
        // only then asserts, so a failure reports the last list it saw.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            List<String> urls = new ArrayList<>();
            for (FavoriteSpot spot : answer(FavoriteSpotRepository.favoriteSpotService.getSpots(AppHelper.getAuthToken()))) {
                urls.add(spot.getFriendlyUrl());
            }
            if (urls.equals(Arrays.asList(expected)) || System.currentTimeMillis() > end) {
                org.junit.Assert.assertEquals(Arrays.asList(expected), urls);
                return;
            }
        }
    }

    /** Pulls a list down from its top, as a finger does. */
    static void pull(View view) {
        // Every event shares down time t, and event i comes 10 ms later. y goes 10, 310, 600, 600
        // because min caps it at 600, which gives a drag of 590 pixels down from near the top.
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, actions[i], 10, Math.min(10 + 300 * i, 600), 0));
        }
    }

    /** Long-presses a view and picks the item with this title from the context menu that opens. */
    static void longPress(View view, String title) {
        view.performLongClick();
        // The long press opens the context menu as an AlertDialog list.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getCount(); i++) {
            // Items are matched by exact title, and the first match is clicked.
            if (title.equals(items.getItemAtPosition(i).toString())) {
                shadowOf(items).performItemClick(i);
                return;
            }
        }
        throw new AssertionError("No menu item " + title);
    }

    /** The texts of the views with this id in a list's rows, in order. */
    static List<String> texts(ViewGroup list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            // Rows without a view of that id are skipped, so the result can be shorter than the
            // row count.
            if (view != null) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    /** The spot the next activity started with was given, as "Activity spot-url". */
    static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        LiteSpot spot = intent.getParcelableExtra("com.dalnedex.SPOT");
        // For example, a component ".activities.SpotActivity" started with spot
        // "spain-andalusia-tarifa" gives "SpotActivity spain-andalusia-tarifa".
        return intent.getComponent().getShortClassName().replace(".activities.", "") + " " + spot.getFriendlyUrl();
    }
}
