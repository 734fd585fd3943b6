/*
 * Checks ForecastCache's half-hour expiry and its 36-entry least-recently-used limit, moving time
 * forward with the main looper's clock.
 */
package com.dalnedex.lists;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalnedex.cache.ForecastCache;
import com.dalnedex.models.ForecastDailyAverage;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The forecasts the lists keep: 36 at most, each for half an hour after it was put. */
@RunWith(RobolectricTestRunner.class)
public class ForecastCacheTest extends ListsHarness {

    /**
     * The cache is a singleton, so every test here works on the same instance.
     */
    private final ForecastCache cache = ForecastCache.getInstance();
    private final ForecastDailyAverage forecast = new ForecastDailyAverage();

    static void later(Duration time) {
        // idleFor advances Robolectric's main-looper clock, and the expiry below follows that
        // clock, not wall time.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    @Test
    public void aForecastIsServedUntilHalfAnHourAfterItsLastPut() {
        cache.putForecast("italy-trentino-torbole", forecast);
        later(Duration.ofMinutes(20));
        // A second put restarts the half hour, so expiry counts from this put and not from the
        // first.
        cache.putForecast("italy-trentino-torbole", forecast);
        later(Duration.ofMinutes(30).minusMillis(1));
        assertSame(forecast, cache.getForecast("italy-trentino-torbole"));
        // At 30 minutes minus 1 ms the forecast is still served, and at exactly 30 minutes it is
        // gone.
        later(Duration.ofMillis(1));
        assertNull(cache.getForecast("italy-trentino-torbole"));
    }

    @Test
    public void theLeastRecentlyUsedOf36ForecastsMakesRoomForANewOne() {
        for (int i = 0; i < 36; i++) {
            cache.putForecast("spot-" + i, forecast);
        }
        // Reading spot-0 makes it the most recent, so the 37th put evicts spot-1, the oldest
        // untouched entry.
        cache.getForecast("spot-0");
        cache.putForecast("spot-36", forecast);
        assertSame(forecast, cache.getForecast("spot-0"));
        assertNull(cache.getForecast("spot-1"));
        assertSame(forecast, cache.getForecast("spot-36"));
    }
}
