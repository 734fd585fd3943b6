/*
 * Process-wide ExpiringCache of ForecastDailyAverage values keyed by query string, created lazily
 * with double-checked locking.
 */
package com.dalnedex.cache;

import com.dalnedex.models.ForecastDailyAverage;

public class ForecastCache
{
	private static ForecastCache instance;
	private ExpiringCache<String, ForecastDailyAverage> cache = new ExpiringCache<String, ForecastDailyAverage>();

	private ForecastCache() {
	}

	public static ForecastCache getInstance() {
		if(instance == null) {
			synchronized(ForecastCache.class) {
				if(instance == null) {
					instance = new ForecastCache();
				}
			}
		}
		return instance;
	}

	public final ForecastDailyAverage getForecast(String forecast) {
		// The parameter is the query key given to putForecast; unknown or expired keys return
		// null.
		return cache.get(forecast);
	}

	public final void putForecast(String queryId, ForecastDailyAverage forecast) {
		cache.put(queryId, forecast);
	}
}
