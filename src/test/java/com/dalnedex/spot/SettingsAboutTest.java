/*
 * Builds the Settings and About activities under Robolectric and checks what they show and what
 * they start. The settings test finds the PreferenceFragment in the content frame and checks each
 * unit list's summary. It then makes a choice the way the list's dialog would and reads the stored
 * code back through PreferencesManager. The About test clicks rows by their label and reads each
 * started intent from the application's shadow. Before the link rows it registers only a browser
 * and turns on activity checking, so those rows have to reach their web addresses.
 */
package com.dalnedex.spot;

import static com.dalnedex.spot.Screens.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.TwoStatePreference;
import android.view.View;

import com.dalnedex.AppHarness;
import com.dalnedex.activities.AboutActivity;
import com.dalnedex.activities.SettingsActivity;
import com.dalnedex.prefs.PreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** The Settings and About screens of the drawer. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAboutTest extends AppHarness {

    /** Unit lists summarise their choice, a choice is what the app reads, the switches sit under the keys the code reads; up closes. */
    @Test
    public void settingsListsSwitchesAndUp() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragment settings = (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        String[] keys = {"wind_speed", "temp", "distance", "height", "precipitation"};
        String[] summaries = {"Knots", "Celsius", "Kilometres", "Metres", "Millimetres"};
        for (int i = 0; i < keys.length; i++) {
            // Keys and summaries pair by index, so both arrays must keep the same length and
            // order.
            assertEquals(summaries[i], settings.findPreference(keys[i]).getSummary());
        }
        // choosing an entry, as the list's dialog does
        ListPreference temp = (ListPreference) settings.findPreference("temp");
        // The listener's answer decides whether the value is kept, so setValue runs only when it
        // returns true; calling setValue alone would bypass the listener entirely.
        if (temp.getOnPreferenceChangeListener().onPreferenceChange(temp, "F")) {
            temp.setValue("F");
        }
        assertEquals("Fahrenheit", temp.getSummary());
        // The summary shows the label Fahrenheit, while the value stored and read back is the code
        // F.
        assertEquals("F", PreferencesManager.getInstance(activity).getTemperature());
        assertFalse(((TwoStatePreference) settings.findPreference("wind_speed_decimals")).isChecked());
        assertTrue(((TwoStatePreference) settings.findPreference("night_forecast")).isChecked());

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    /**
     * Clicks the view two levels above the label, which is the row, and returns the next started
     * intent. Robolectric takes that intent off its list, so each click sees only its own intent,
     * and the result is null when nothing was started.
     */
    private static Intent click(View screen, String label) {
        ((View) find(screen, label).getParent().getParent()).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Each row opens its intent; store, Facebook, Instagram and Twitter links fall back to the web without their apps. */
    @Test
    public void aboutRowsOpenTheirIntentsOrFallbacks() {
        Application app = RuntimeEnvironment.getApplication();
        View screen = Robolectric.buildActivity(AboutActivity.class).setup().get().getWindow().getDecorView();
        assertNotNull(find(screen, "1.0"));

        // The started intent carries the share or mail intent under EXTRA_INTENT, as a chooser
        // does, so the checks read that inner intent.
        Intent share = click(screen, "Tell a friend").getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.dalnedex", share.getStringExtra(Intent.EXTRA_TEXT));
        Intent mail = click(screen, "Send feedback").getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:android@examplebrand.example", mail.getDataString());

        // only a web browser is installed
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        // An implicit startActivity only matches filters in the default category, so without it
        // the browser would not resolve the links.
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        web.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, web);
        // With checking on, startActivity throws ActivityNotFoundException when no registered
        // activity resolves the intent. An intent meant for another app therefore fails, and only
        // what the browser takes can start.
        shadowOf(app).checkActivities(true);
        String[][] rows = {
                {"Rate the app", "http://play.google.com/store/apps/details?id=com.dalnedex"},
                {"Facebook", "http://www.facebook.com/examplebrand"},
                {"Instagram", "https://www.instagram.com/examplebrand/"},
                {"Twitter", "https://twitter.com/examplebrand"},
                {"Medium", "https://medium.com/@examplebrand"},
                {"Visit our website", "https://www.examplebrand.example/"},
                {"Privacy policy", "https://www.examplebrand.example/privacy-policy"},
                {"Terms and conditions", "https://www.examplebrand.example/terms-and-conditions-app"}};
        for (String[] row : rows) {
            // The label is the assertion message, so a failure names the row.
            assertEquals(row[0], row[1], click(screen, row[0]).getDataString());
        }
    }
}
