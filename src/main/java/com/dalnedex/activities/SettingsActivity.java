/*
 * Shows the general settings screen and keeps the summary under each preference matched to its
 * saved value. The activity sets no layout of its own. It places GeneralPreferenceFragment
 * directly into the window content area. The fragment attaches one shared static listener to five
 * preferences and calls that listener once for each preference, so the summaries are filled before
 * the user changes anything.
 */
package com.dalnedex.activities;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.dalnedex.R;

public class SettingsActivity extends AppCompatActivity {

    /**
     * Static and stateless, so the same instance can serve every preference in the fragment.
     */
    private static Preference.OnPreferenceChangeListener summaryUpdateListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            final String value = newValue.toString();
            if(preference instanceof ListPreference) {
                ListPreference list = ((ListPreference) preference);
                // The index is -1 when the stored value matches none of the list's values, for
                // example the empty default.
                int index = list.findIndexOfValue(value);

                // A list shows its human-readable entry rather than the raw stored value; an
                // unmatched value clears the summary.
                preference.setSummary(index >= 0 ? list.getEntries()[index] : null);
            } else {
                preference.setSummary(value);
            }
            // Returning true lets the preference save the new value; false would reject the
            // change.
            return true;
        }
    };

    public static final class GeneralPreferenceFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_general);

            // Keep each preference's summary showing its current value
            Preference windSpeed = findPreference("wind_speed");
            windSpeed.setOnPreferenceChangeListener(summaryUpdateListener);
            // Called directly with the stored string, or "" when nothing is saved yet, so the
            // summary is correct as soon as the screen opens.
            summaryUpdateListener.onPreferenceChange(windSpeed, PreferenceManager.getDefaultSharedPreferences(windSpeed.getContext()).getString(windSpeed.getKey(), ""));

            Preference temp = findPreference("temp");
            temp.setOnPreferenceChangeListener(summaryUpdateListener);
            summaryUpdateListener.onPreferenceChange(temp, PreferenceManager.getDefaultSharedPreferences(temp.getContext()).getString(temp.getKey(), ""));

            Preference distance = findPreference("distance");
            distance.setOnPreferenceChangeListener(summaryUpdateListener);
            summaryUpdateListener.onPreferenceChange(distance, PreferenceManager.getDefaultSharedPreferences(distance.getContext()).getString(distance.getKey(), ""));

            Preference height = findPreference("height");
            height.setOnPreferenceChangeListener(summaryUpdateListener);
            summaryUpdateListener.onPreferenceChange(height, PreferenceManager.getDefaultSharedPreferences(height.getContext()).getString(height.getKey(), ""));

            Preference precipitation = findPreference("precipitation");
            precipitation.setOnPreferenceChangeListener(summaryUpdateListener);
            summaryUpdateListener.onPreferenceChange(precipitation, PreferenceManager.getDefaultSharedPreferences(precipitation.getContext()).getString(precipitation.getKey(), ""));


        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ActionBar ab = getDelegate().getSupportActionBar();
        // The action bar can be null, for example under a theme without one, so the up arrow is
        // enabled only when it exists.
        if(ab!=null)
            ab.setDisplayHomeAsUpEnabled(true);

        getFragmentManager().beginTransaction().replace(android.R.id.content, new GeneralPreferenceFragment()).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == android.R.id.home) {
            // The up arrow acts exactly like the back button, returning to whatever screen opened
            // settings.
            this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
