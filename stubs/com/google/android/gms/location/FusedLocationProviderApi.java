// Stand-in for the fused location provider: answers the device's best last known fix from the platform LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;

public class FusedLocationProviderApi {

    /** The newest last known fix of the enabled providers (the more accurate one on a tie), or null. */
    public Location getLastLocation(GoogleApiClient client) {
        LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location fix;
            try {
                fix = manager.getLastKnownLocation(provider);
            } catch (SecurityException | IllegalArgumentException e) {
                continue;
            }
            if (fix == null) {
                continue;
            }
            if (best == null || fix.getTime() > best.getTime()
                    || (fix.getTime() == best.getTime() && fix.getAccuracy() < best.getAccuracy())) {
                best = fix;
            }
        }
        return best;
    }
}
