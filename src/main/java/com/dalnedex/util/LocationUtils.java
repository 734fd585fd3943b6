/*
 * Stateless location helpers: a great-circle distance on a spherical earth, a check of the system
 * location setting, and a pick of the most accurate cached fix among enabled providers.
 */
package com.dalnedex.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.List;

public final class LocationUtils {

	/** Distance between two geopoints in kilometers. */
	public static double distanceKm(double lat1, double lat2, double lon1, double lon2) {

		// The argument order is both latitudes, then both longitudes. This is the haversine
		// formula with radius 6371, so one degree of latitude at equal longitudes gives about
		// 111.2 km.
		Double latDistance = Math.toRadians(lat2 - lat1);
		Double lonDistance = Math.toRadians(lon2 - lon1);
		Double a = Math.sin(latDistance / 2) * Math.sin(latDistance / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
				* Math.sin(lonDistance / 2) * Math.sin(lonDistance / 2);
		Double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
		final double r = 6371; // Radius of the earth
		return r * c;
	}

	/**
	 * Checks whether location services are enabled in the system settings.
	 */
	public static boolean isLocationEnabled(Context context) {
		boolean enabled;
		// From KitKat on, the mode setting decides and a missing setting counts as disabled. Older
		// releases count location as enabled when any allowed provider is listed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			try {
				int locationMode = Settings.Secure.getInt(context.getContentResolver(),
						Settings.Secure.LOCATION_MODE);
				// no location provider available
				enabled = locationMode != Settings.Secure.LOCATION_MODE_OFF;
			} catch (Settings.SettingNotFoundException e) {
				e.printStackTrace();
				enabled = false;
			}
		} else {
			String locationProviders = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
			enabled = !TextUtils.isEmpty(locationProviders);
		}
		return enabled;
	}

	public static Location getBestLastKnownLocation(Context context) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		List<String> providers = locationManager.getProviders(true);
		Location bestLocation = null;
		for (String provider : providers) {
			Location l = locationManager.getLastKnownLocation(provider);
			if (l == null) {
				continue;
			}

			// A lower accuracy value means a tighter fix, so the smallest one wins. With no
			// enabled provider or no cached fix, the result is null.
			if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
				// Found best last known location
				bestLocation = l;
			}
		}
		return bestLocation;
	}
}
