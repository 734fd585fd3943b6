/*
 * Checks AppHelper's weather icon code for chosen mixes of daylight, cloud, precipitation, snow
 * and storm. It then binds three hours into the real ForecastAdapter through Screens and reads
 * back the background colours and icon text of the wind, gust, temperature and weather cells. The
 * hours are picked so the same icon codes come up again in the list, which ties the adapter to the
 * helper.
 */
package com.dalnedex.spot;

import static com.dalnedex.spot.Screens.text;
import static com.dalnedex.spot.Screens.colour;
import static com.dalnedex.spot.Screens.hour;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.dalnedex.AppHarness;
import com.dalnedex.R;
import com.dalnedex.util.AppHelper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Wind and temperature colour bands and weather icon codes, alone and in the forecast list. */
@RunWith(RobolectricTestRunner.class)
public class ColoursIconsTest extends AppHarness {

    /** Arguments as the callers pass them: sunrise, sunset, cloud cover, precipitation, snow, storm, hour. */
    @Test
    public void weatherIconCodes() {
        // The same clear sky gives different codes at 12 h and at 20 h, because 20 h is past the
        // sunset hour 19.
        assertEquals("\uf00d", AppHelper.getWeatherIconCode(7, 19, 5, 0, 0, false, 12));
        assertEquals("\uf02e", AppHelper.getWeatherIconCode(7, 19, 5, 0, 0, false, 20));
        assertEquals("\uf010", AppHelper.getWeatherIconCode(7, 19, 40, 0, 0, true, 12));
        // Precipitation alone, then precipitation with snow, each give their own code.
        assertEquals("\uf019", AppHelper.getWeatherIconCode(7, 19, 40, 1, 0, false, 12));
        assertEquals("\uf01b", AppHelper.getWeatherIconCode(7, 19, 40, 1, 1, false, 12));
        // At 22 h, after sunset, the precipitation codes differ from their 12 h counterparts.
        assertEquals("\uf036", AppHelper.getWeatherIconCode(7, 19, 60, 1, 0, false, 22));
        assertEquals("\uf038", AppHelper.getWeatherIconCode(7, 19, 60, 1, 1, false, 22));
        assertEquals("\uf01e", AppHelper.getWeatherIconCode(7, 19, 90, 0, 0, true, 22));
        assertEquals("\uf013", AppHelper.getWeatherIconCode(7, 19, 90, 0, 0, false, 12));
    }

    /** Wind, gust and temperature cells carry their band colours (wind rounded first), the weather cell its icon; days get headers. */
    @Test
    public void forecastRowsCarryColoursAndIcons() {
        // Hours 12 and 22 fall on the first UTC day and hour 36 is 12 h on the next. So the list
        // holds header, row, row, header, row: five children, with the second header at index 3.
        ViewGroup list = Screens.bind(Arrays.asList(
                hour(12, 288.15, 4.4, 5, 0, 0),
                hour(22, 310, 31, 60, 10, 0),
                hour(36, 250, 4.5, 90, 2, 2)));
        assertEquals(5, list.getChildCount());
        assertEquals(R.id.text, list.getChildAt(3).getId());

        assertEquals(0xFFFFFFFF, colour(list.getChildAt(1), R.id.spot_forecast_wind));
        // 288.15 K is 15 °C. The other rows are 310 K ≈ 36.85 °C and 250 K ≈ −23.15 °C.
        assertEquals(0xFFFFFFBD, colour(list.getChildAt(1), R.id.spot_forecast_temp));
        // Same inputs as the first icon case: 5 % cloud, no rain, noon.
        assertEquals("\uf00d", text(list.getChildAt(1), R.id.spot_forecast_weather));

        // Screens.hour sets the gust equal to the wind, so the 31 m/s gust is banded like the
        // wind.
        assertEquals(0xFF2F45C2, colour(list.getChildAt(2), R.id.spot_forecast_wind_gust));
        assertEquals(0xFFE72929, colour(list.getChildAt(2), R.id.spot_forecast_temp));
        // Same code as the 22 h precipitation case above, although this hour has 10 mm rather than
        // 1.
        assertEquals("\uf036", text(list.getChildAt(2), R.id.spot_forecast_weather));

        // 4.5 m/s here lands in a different band from the 4.4 m/s of the first row, because the
        // wind is rounded before its band is chosen.
        assertEquals(0xFFB2ED9A, colour(list.getChildAt(4), R.id.spot_forecast_wind));
        assertEquals(0xFF47C9F4, colour(list.getChildAt(4), R.id.spot_forecast_temp));
        // Hour 36 is noon on day two with rain and snow, which matches the 12 h rain-and-snow icon
        // case.
        assertEquals("\uf01b", text(list.getChildAt(4), R.id.spot_forecast_weather));
    }
}
