/*
 * Reads and writes app settings in the default SharedPreferences through one process-wide
 * instance. For the unit settings, keys and defaults come from string resources through the stored
 * context, so each getter returns the saved string or the resource default. The extra-column
 * choice is stored as a comma-separated list of indexes and decoded into a three-slot boolean
 * array. The upgrade-click time and the messaging token are written with apply(), which saves
 * asynchronously.
 */
package com.dalnedex.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dalnedex.R;
import com.dalnedex.util.StringUtils;

public class PreferencesManager {
    private static PreferencesManager instance;
    public Context context;
    public SharedPreferences preferences;

    private PreferencesManager(Context context) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Double-checked creation keeps the first caller's context for the life of the process, and
     * later contexts are ignored.
     */
    public static PreferencesManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PreferencesManager.class) {
                if (instance == null) {
                    instance = new PreferencesManager(context);
                }
            }
        }
        return instance;
    }

    public final boolean[] getAdditionalColumns() {
        boolean[] cols = new boolean[3];
        String colString = preferences.getString("additional_columns", null);
        // With nothing saved, only column 2 starts enabled.
        if (colString == null) {
            cols[2] = true;
            return cols;
        }
        // Example: "0, 2" splits to "0" and " 2", which trim to indexes 0 and 2, giving {true,
        // false, true}. Any entry other than 0, 1 or 2 makes valueOf or the array index throw.
        String[] colSelectionArray = colString.split(",");
        for (String colStr : colSelectionArray) {
            colStr = colStr.trim();
            // Empty pieces, such as the middle of "0,,2", are skipped.
            if (StringUtils.isBlank(colStr)) {
                continue;
            }
            cols[Integer.valueOf(colStr)] = true; /* enable this option */
        }
        return cols;
    }

    public final String getWindSpeed() {
        final String key = context.getString(R.string.pref_wind_speed_key),
                     defValue = context.getString(R.string.pref_wind_speed_default);
        final String windSpeed = preferences.getString(key, defValue);
        return windSpeed;
    }

    public final void saveLastUpgradeClickTime() {
        SharedPreferences.Editor editor = preferences.edit();
        // Stored as epoch milliseconds, the same unit getLastUpgradeClickTime returns.
        editor.putLong(context.getString(R.string.pref_last_upgrade_click_time), System.currentTimeMillis());
        editor.apply();
    }

    /**
     * Stores the messaging token, which ApiClient sends as x-firebase-id on login and activation.
     */
    public final void setFirebaseID(String firebaseId) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(context.getString(R.string.pref_firebase_id), firebaseId);
        editor.apply();
    }

    public final long getLastUpgradeClickTime() {
        final String key = context.getString(R.string.pref_last_upgrade_click_time);
        // A result of 0 means no click has been recorded.
        return preferences.getLong(key, 0L);
    }

    public final String getTemperature() {
        final String key = context.getString(R.string.pref_temp_key),
                     defValue = context.getString(R.string.pref_temp_default);
        return preferences.getString(key, defValue);
    }

    public final String getHeight() {
        final String key = context.getString(R.string.pref_height_key),
                     defValue = context.getString(R.string.pref_height_default);
        return preferences.getString(key, defValue);
    }

    public final String getPrecipitation() {
        final String key = context.getString(R.string.pref_precipitation_key),
                     defValue = context.getString(R.string.pref_precipitation_default);
        return preferences.getString(key, defValue);
    }

    public final String getDistance() {
        final String key = context.getString(R.string.pref_distance_key),
                     defValue = context.getString(R.string.pref_distance_default);
        return preferences.getString(key, defValue);
    }
}
