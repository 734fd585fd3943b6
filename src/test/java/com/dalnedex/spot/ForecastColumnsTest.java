/*
 * Covers how the spot forecast's extra columns are stored and shown. The stored value is a
 * comma-separated list of column indexes under "additional_columns", which PreferencesManager
 * turns into one boolean per column. The column dialog rewrites that value, and the forecast list
 * reloads with matching headers and cells. The night test turns "night_forecast" off before
 * opening a forecast and checks the hour labels to see that night rows are gone.
 */
package com.dalnedex.spot;

import static com.dalnedex.spot.Screens.shown;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dalnedex.AppHarness;
import com.dalnedex.R;
import com.dalnedex.activities.SpotActivity;
import com.dalnedex.prefs.PreferencesManager;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The forecast list's columns (0 pressure, 1 humidity, 2 waves) and night hours. */
@RunWith(RobolectricTestRunner.class)
public class ForecastColumnsTest extends AppHarness {

    @Test
    public void storedColumnsParse() {
        PreferencesManager prefs = PreferencesManager.getInstance(RuntimeEnvironment.getApplication());
        // With nothing stored, only waves are on.
        assertArrayEquals(new boolean[]{false, false, true}, prefs.getAdditionalColumns());
        // Spaces after commas are accepted.
        prefs.preferences.edit().putString("additional_columns", "0, 2").commit();
        assertArrayEquals(new boolean[]{true, false, true}, prefs.getAdditionalColumns());
        // An empty value is not the same as no value: it turns every column off, waves included.
        prefs.preferences.edit().putString("additional_columns", "").commit();
        assertArrayEquals(new boolean[]{false, false, false}, prefs.getAdditionalColumns());
    }

    /** The dialog saves the chosen columns and the list reloads with them; waves need the spot's wave forecast. */
    @Test
    public void columnDialogSavesAndReloads() {
        SpotActivity activity = SpotScreenTest.openForecast("italy-trentino-torbole");
        View humidityHeader = activity.findViewById(R.id.spot_forecast_header_humidity);
        // Torbole's wave header stays hidden although waves are on in the stored columns.
        assertEquals(View.GONE, activity.findViewById(R.id.spot_forecast_header_wave).getVisibility());
        assertEquals(View.GONE, humidityHeader.getVisibility());

        activity.findViewById(R.id.spot_forecast_header_column_settings).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 is humidity, and the click checks it.
        dialog.getListView().performItemClick(null, 1, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Waves, already on, are written first, then the newly checked humidity. Each index ends
        // with a comma.
        assertEquals("2,1,", PreferencesManager.getInstance(activity).preferences.getString("additional_columns", null));

        // Both the header and the reloaded list must be visible before a row is read.
        await(() -> humidityHeader.getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.spot_forecast_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.spot_forecast_header_wave).getVisibility());
        // Pressure, index 0, was never chosen.
        assertEquals(View.GONE, activity.findViewById(R.id.spot_forecast_header_pressure).getVisibility());
        // the first hour's humidity at the lake is 71 %
        View firstRow = ((ViewGroup) activity.findViewById(R.id.spot_forecast_view)).getChildAt(1);
        assertEquals("71", Screens.text(firstRow, R.id.spot_forecast_humidity));
        // Rows hide the wave cell just as the header does.
        assertEquals(View.GONE, firstRow.findViewById(R.id.spot_forecast_wave).getVisibility());

        // OK with no column changed: saved in index order the first time, then nothing to reload and the list stays
        for (int i = 0; i < 2; i++) {
            activity.findViewById(R.id.spot_forecast_header_column_settings).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            await(() -> activity.findViewById(R.id.spot_forecast_view).getVisibility() == View.VISIBLE);
        }
        // Saved again in index order: humidity 1, then waves 2.
        assertEquals("1,2,", PreferencesManager.getInstance(activity).preferences.getString("additional_columns", null));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.spot_forecast_view).getVisibility());
    }

    /** With night forecast off only hours between sunrise and sunset are listed. */
    @Test
    public void nightHoursHiddenWhenPreferenceOff() {
        PreferencesManager.getInstance(RuntimeEnvironment.getApplication()).preferences.edit()
                .putBoolean("night_forecast", false).commit();
        SpotActivity activity = SpotScreenTest.openForecast("portugal-lisbon-guincho");
        ViewGroup list = activity.findViewById(R.id.spot_forecast_view);
        // shown() gives one line per visible text, so hour labels compare as whole lines.
        List<String> rows = Arrays.asList(shown(list).split("\n"));
        assertTrue(rows.contains("12h"));
        // 0 h and 23 h are night hours and must be missing.
        assertFalse(rows.contains("0h"));
        assertFalse(rows.contains("23h"));
        assertTrue(list.getChildCount() < 72);
    }
}
