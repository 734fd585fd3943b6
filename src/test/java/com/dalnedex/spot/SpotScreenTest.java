/*
 * Opens the Spot screen from a web link to a spot slug and checks what it shows once the server
 * answers. open builds the activity from the link, and openForecast then waits until the forecast
 * list is visible, which signals that the fetched forecast is bound. The first test checks the
 * title, the forecast rows, the summary, the upgrade block and the more-info dialog. The second
 * checks the titles made from the slug when no spot is found, and that idling after a destroyed
 * screen's request is answered throws nothing.
 */
package com.dalnedex.spot;

import static com.dalnedex.spot.Screens.shown;
import static com.dalnedex.spot.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnedex.AppHarness;
import com.dalnedex.R;
import com.dalnedex.activities.ActivatePremiumActivity;
import com.dalnedex.activities.SpotActivity;
import com.dalnedex.prefs.PreferencesManager;
import com.dalnedex.services.ForecastService;
import com.dalnedex.util.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SpotScreenTest extends AppHarness {

    /** Opens the Spot screen from a link, as the manifest's VIEW filter does. */
    static SpotActivity open(String slug) {
        // The slug is the link's last path segment; nothing else in the link varies between calls.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.spot-forecasts.example/spots/" + slug));
        return Robolectric.buildActivity(SpotActivity.class, link).setup().get();
    }

    /** Opens the spot and waits for its forecast list. */
    static SpotActivity openForecast(String slug) {
        SpotActivity activity = open(slug);
        View list = activity.findViewById(R.id.spot_forecast_view);
        await(() -> list.getVisibility() == View.VISIBLE);
        return activity;
    }

    /** The fetched spot titles the screen; its forecast, summary, "updated" note, upgrade block and more-info dialog show. */
    @Test
    public void linkShowsSpotForecastSummaryAndMoreInfo() {
        SpotActivity activity = openForecast("portugal-lisbon-guincho");
        assertEquals("Guincho", text(activity, R.id.spot_name));
        assertEquals("Cascais, Lisbon (Portugal)", text(activity, R.id.spot_region_country));

        // 72 hours from local midnight (four days when the clocks change), each day under its header row
        ViewGroup list = activity.findViewById(R.id.spot_forecast_view);
        int headers = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children with the id text are the day headers; all other children are hour rows.
            headers += list.getChildAt(i).getId() == R.id.text ? 1 : 0;
        }
        assertTrue(headers == 3 || headers == 4);
        // Each header adds one child to the 72 hour rows: three headers give 75 children, four
        // give 76.
        assertEquals(72 + headers, list.getChildCount());
        assertEquals("17°C", text(activity, R.id.spot_summary_sea_temp_text));
        assertTrue(shown(activity).contains("Updated:"));

        // not premium: the upgrade block shows and opens Activate premium
        View upgrade = activity.findViewById(R.id.upgrade_block);
        assertEquals(View.VISIBLE, upgrade.getVisibility());
        upgrade.performClick();
        assertEquals(ActivatePremiumActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Tapping the block also stores the time of the upgrade click, so it must be above zero
        // afterwards.
        assertTrue(PreferencesManager.getInstance(activity).getLastUpgradeClickTime() > 0);

        activity.findViewById(R.id.spot_summary_more).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog fills its container after it opens, so the text is read only once the
        // container is visible.
        await(() -> dialog.findViewById(R.id.spot_more_info_container).getVisibility() == View.VISIBLE);
        String info = shown(dialog.getWindow().getDecorView());
        // The whole dialog text is the assertion message, so a failure shows what was actually
        // there.
        assertTrue(info, info.contains("Latitude 38.7305, Longitude -9.4733"));
        assertTrue(info, info.contains("Region Lisbon, Subregion Cascais, Post code 2750"));
        assertTrue(info, info.contains("Kitesurfing, Windsurfing, Surfing"));
    }

    /** Slugs: "country-region-name" and "country-name" title the screen until a spot arrives; an unknown spot says so. */
    @Test
    public void unknownSpotKeepsSlugTitleAndSaysNotFound() {
        SpotActivity activity = open("france-brittany-nowhere");
        await(() -> shown(activity).contains("Spot not found"));
        // From france-brittany-nowhere the last part, capitalised, names the spot, and the middle
        // part heads the region line as Brittany (France). With no middle part the line is just
        // (France).
        assertEquals("Nowhere", text(activity, R.id.spot_name));
        assertEquals("Brittany (France)", text(activity, R.id.spot_region_country));

        SpotActivity noRegion = open("france-nowhere");
        await(() -> shown(noRegion).contains("Spot not found"));
        assertEquals("Nowhere", text(noRegion, R.id.spot_name));
        assertEquals("(France)", text(noRegion, R.id.spot_region_country));

        // the screen is closed before the server's answer comes
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.spot-forecasts.example/spots/france-nowhere"));
        // Building, then pausing, stopping and destroying at once leaves the screen's request
        // unanswered until after the screen is gone.
        Robolectric.buildActivity(SpotActivity.class, link).setup().pause().stop().destroy();
        answer(ApiClient.create(ForecastService.class).getForecast("", "france-nowhere")); // answered in turn, after the screen's
        // Idling runs the late answers on the main thread. Nothing is asserted afterwards, so the
        // test fails only if handling them for the destroyed screen throws.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
