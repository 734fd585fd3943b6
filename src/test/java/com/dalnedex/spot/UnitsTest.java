/*
 * Checks unit conversion against the codes the settings arrays offer, and that each stored default
 * is the first code offered. The first test calls UnitConverter and NumberUtils directly with
 * fixed inputs. The second writes unit choices straight into the shared preferences, binds one
 * hour of forecast into a list and reads that row's texts.
 */
package com.dalnedex.spot;

import static com.dalnedex.spot.Screens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.view.View;

import com.dalnedex.AppHarness;
import com.dalnedex.R;
import com.dalnedex.prefs.PreferencesManager;
import com.dalnedex.util.NumberUtils;
import com.dalnedex.util.UnitConverter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Unit conversion and formatting, and the unit codes the settings store. */
@RunWith(RobolectricTestRunner.class)
public class UnitsTest extends AppHarness {

    /** Each code a setting offers converts as its name says; each default is the first offered. */
    @Test
    public void settingCodesConvert() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        PreferencesManager prefs = PreferencesManager.getInstance(RuntimeEnvironment.getApplication());
        String[] wind = res.getStringArray(R.array.pref_wind_speed_values);
        String[] speeds = new String[wind.length];
        for (int i = 0; i < wind.length; i++) {
            // This is 10 m/s in each offered unit, as whole numbers here: 19 knots (19.4), 36
            // km/h, 10 m/s, 22 mph (22.4) and 5 Beaufort. The order of the codes fixes the order
            // of the expected strings.
            speeds[i] = UnitConverter.formatSpeed(wind[i], 10, false) + " " + UnitConverter.normalizeSpeedUnit(wind[i]);
        }
        assertArrayEquals(new String[]{"19 knots", "36 km/h", "10 m/s", "22 mph", "5 bft"}, speeds);
        assertEquals(wind[0], prefs.getWindSpeed());
        String[] temp = res.getStringArray(R.array.pref_temp_values);
        // 293.15 K is 20°C and 68°F.
        assertEquals("20°C", UnitConverter.formatTemperature(temp[0], 293.15) + UnitConverter.getTemperatureUnitSymbol(temp[0]));
        assertEquals("68°F", UnitConverter.formatTemperature(temp[1], 293.15) + UnitConverter.getTemperatureUnitSymbol(temp[1]));
        assertEquals(temp[0], prefs.getTemperature());
        String[] height = res.getStringArray(R.array.pref_height_values);
        // 2.04 m comes out as 2.0 m, kept to one decimal place, and 2 m comes out as 6.6 ft.
        assertEquals(2.0, UnitConverter.convertHeight(height[0], 2.04), 0);
        assertEquals(6.6, UnitConverter.convertHeight(height[1], 2), 0);
        assertEquals(height[0], prefs.getHeight());
        String[] distance = res.getStringArray(R.array.pref_distance_values);
        // 10 km is 6.21 miles when rounded to two places.
        assertEquals(6.21, NumberUtils.round(UnitConverter.convertDistance(distance[1], 10), 2), 0);
        assertEquals("mi.", UnitConverter.getDistanceUnitSymbol(distance[1]));
        assertEquals(distance[0], prefs.getDistance());
        assertEquals(Arrays.asList("mm", "in"), Arrays.asList(res.getStringArray(R.array.pref_precipitation_values)));
        assertEquals("mm", prefs.getPrecipitation());
        // rounded to one place first, so 2.46 gives 3
        assertEquals(3, NumberUtils.roundToInt(2.46));
    }

    /** The forecast list shows each value in the unit the settings chose. */
    @Test
    public void forecastListUsesChosenUnits() {
        // commit writes synchronously, so the values are in place before the list binds. Setting
        // wind_speed_decimals to true is why the wind shows a decimal place below.
        PreferencesManager.getInstance(RuntimeEnvironment.getApplication()).preferences.edit()
                .putString("wind_speed", "kmh").putBoolean("wind_speed_decimals", true).putString("temp", "F")
                .putString("precipitation", "in").putString("height", "ft").commit();
        // Child 1 is the hour row; child 0 is the day header that comes before it.
        View row = Screens.bind(Arrays.asList(Screens.hour(12, 293.15, 10, 5, 10, 2))).getChildAt(1);
        assertEquals("12h", text(row, R.id.spot_forecast_hour));
        // 10 m/s is 36 km/h, shown with one decimal place because decimals are on.
        assertEquals("36.0", text(row, R.id.spot_forecast_wind));
        assertEquals("68", text(row, R.id.spot_forecast_temp));
        assertEquals("0.39", text(row, R.id.spot_forecast_rain));
        assertEquals("0.79", text(row, R.id.spot_forecast_snow));
        assertEquals("6.6", text(row, R.id.spot_forecast_wave_height));
    }
}
