/*
 * Exercises the home screen's spot search bar under Robolectric. It covers suggestions fetched as
 * the user types, the highlighting of the typed part, what a pick opens, and the history of picks
 * kept in a Reservoir cache. The helpers reach into the search view's layout by child index: child
 * 1 holds the suggestion rows, and each row has its icon at index 0 and its text at index 1.
 * endProcess, from AppHarness, drops in-memory state, so a rebuilt activity has to reload the
 * history from disk. The last test calls StringUtils.highlightMatches directly.
 */
package com.dalnedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.anupcowkur.reservoir.Reservoir;
import com.dalnedex.activities.MainActivity;
import com.dalnedex.activities.PrivateSpotsActivity;
import com.dalnedex.activities.SpotActivity;
import com.dalnedex.cache.SearchSuggestionCache;
import com.dalnedex.models.SpotSuggestion;
import com.dalnedex.util.StringUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home screen's spot search and its history. */
@RunWith(RobolectricTestRunner.class)
public class SpotSearchTest extends AppHarness {

    /** The suggestion rows the search bar shows. */
    private static ViewGroup rows(MainActivity activity) {
        // Child 1 of the search view holds the rows; the restart check reaches the input field
        // through child 0.
        return (ViewGroup) activity.searchView.getChildAt(1);
    }

    private static TextView text(ViewGroup rows, int index) {
        return (TextView) ((ViewGroup) rows.getChildAt(index)).getChildAt(1);
    }

    private static ImageView icon(ViewGroup rows, int index) {
        return (ImageView) ((ViewGroup) rows.getChildAt(index)).getChildAt(0);
    }

    @Test
    public void searchPicksIntoHistoryKeptAcrossRestarts() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.searchView.setSearchText("g");
        // Running all queued main-thread work shows that a single letter fetches nothing.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, rows(activity).getChildCount());

        activity.searchView.setSearchText("gui");
        // Three letters do start a fetch, and the rows arrive asynchronously.
        await(() -> rows(activity).getChildCount() > 0);
        assertEquals("Guincho, Cascais, Lisbon (Portugal)", text(rows(activity), 0).getText().toString());
        // Exactly one coloured span covers characters 0 to 3, the typed gui, even though the text
        // reads Gui with a capital.
        Spanned body = (Spanned) text(rows(activity), 0).getText();
        ForegroundColorSpan[] spans = body.getSpans(0, body.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(0, body.getSpanStart(spans[0]));
        assertEquals(3, body.getSpanEnd(spans[0]));

        // A pick opens SpotActivity with the chosen suggestion parcelled under com.dalnedex.SPOT.
        rows(activity).getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpotActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("portugal-lisbon-guincho", ((SpotSuggestion) opened.getParcelableExtra("com.dalnedex.SPOT")).getFriendlyUrl());
        // The history is written to the persistent cache in the background. The wait ends once the
        // key exists, and a read error counts as not written yet.
        await(() -> {
            try {
                return Reservoir.contains("com.dalnedex.SPOT_SUGGESTION_CACHE");
            } catch (java.io.IOException e) {
                return false;
            }
        });

        // a new process: the history comes back from the persistent cache when the bar gets the focus
        endProcess();
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) restarted.searchView.getChildAt(0)).getChildAt(1).requestFocus();
        assertEquals(1, rows(restarted).getChildCount());
        assertEquals("Guincho, Cascais, Lisbon (Portugal)", text(rows(restarted), 0).getText().toString());
        assertNotNull(icon(rows(restarted), 0).getDrawable());

        // back clears the focus first, and only then leaves
        restarted.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(restarted.searchView.mIsFocused);
        assertFalse(restarted.isFinishing());
        restarted.onBackPressed();
        assertTrue(restarted.isFinishing());
    }

    @Test
    public void noResultOffersPrivateSpots() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.searchView.setSearchText("zzqx");
        // A query that matches nothing still yields exactly one row, and that row leads to the
        // private spots screen.
        await(() -> rows(activity).getChildCount() > 0);
        assertEquals(1, rows(activity).getChildCount());
        assertEquals(activity.getString(R.string.empty_spot_suggestion), text(rows(activity), 0).getText().toString());
        rows(activity).getChildAt(0).performClick();
        assertEquals(PrivateSpotsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void historyKeepsTheFiveLatestPicksNewestFirst() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<SpotSuggestion> spots = new ArrayList<>();
        for (String name : new String[]{"a", "b", "c", "d", "e", "f"}) {
            spots.add(new Gson().fromJson("{\"friendlyUrl\":\"" + name + "\",\"name\":\"" + name + "\"}", SpotSuggestion.class));
        }
        // Six suggestions, a to f. After each pick the list is put back so the row indexes stay
        // valid.
        activity.searchView.swapSuggestions(spots);
        for (int i = 0; i < 6; i++) {
            rows(activity).getChildAt(i).performClick();
            activity.searchView.swapSuggestions(spots);
        }
        // Trace: after the picks a to f the history is fedcb, because it holds five and a is
        // dropped as the oldest. Picking d again moves it to the front instead of adding it twice,
        // which gives dfecb.
        rows(activity).getChildAt(3).performClick();
        StringBuilder order = new StringBuilder();
        for (Object item : SearchSuggestionCache.getInstance(activity).getSuggestions()) {
            order.append(((SpotSuggestion) item).getFriendlyUrl());
        }
        assertEquals("dfecb", order.toString());
    }

    @Test
    public void highlightMatchesKeepsTheTextsOwnCase() {
        // Matching ignores case, but the wrapped text keeps the original case, so both Al and al
        // are wrapped.
        assertEquals("Sagres, <font color=\"#787878\">Al</font>garve (Portug<font color=\"#787878\">al</font>)",
                StringUtils.highlightMatches("Sagres, Algarve (Portugal)", "al", "#787878"));
        // The query is matched literally, so the dot matches only a dot and the plain ab is left
        // alone.
        assertEquals("<font color=\"#787878\">a.b</font> ab", StringUtils.highlightMatches("a.b ab", "a.b", "#787878"));
        // A query that does not occur in the text returns the text unchanged.
        assertEquals("Tarifa", StringUtils.highlightMatches("Tarifa", " ", "#787878"));
    }
}
