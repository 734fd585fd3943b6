/*
 * Read-only view of a spot's identity, place names and coordinates that can also be parceled.
 */
package com.dalnedex.models;

import android.os.Parcelable;

public interface LiteSpot extends Parcelable{
    String getCountry();

    String getFriendlyUrl();

    double getLatitude();

    double getLongitude();

    String getName();

    String getRegion();

    String getSubregion();
}
