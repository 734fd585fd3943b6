/*
 * Declares one static column property per column of the WindWatchSpot table and resolves a column
 * name back to its property. The adapter uses these properties for the ContentValues keys and for
 * the friendlyUrl primary condition.
 */
package com.dalnedex.models;

import com.raizlabs.android.dbflow.d.a_2;
import com.raizlabs.android.dbflow.e.a.a.b_2;
import com.raizlabs.android.dbflow.e.a.a.c_2;
import com.raizlabs.android.dbflow.e.a.a.d;

public final class WindWatchSpot_Table {

    public static final d<String> friendlyUrl = new d<>(WindWatchSpot.class, "friendlyUrl");

    public static final d<String> name = new d<>(WindWatchSpot.class, "name");

    public static final d<String> subregion = new d<>(WindWatchSpot.class, "subregion");

    public static final d<String> region = new d<>(WindWatchSpot.class, "region");

    public static final d<String> country = new d<>(WindWatchSpot.class, "country");

    public static final b_2 latitude = new b_2(WindWatchSpot.class, "latitude");

    public static final b_2 longitude = new b_2(WindWatchSpot.class, "longitude");

    public static final c_2[] getAllColumnProperties() {
        // Builds a new array on each call, in the same column order as the adapter's insert SQL.
        return new c_2[]{friendlyUrl, name, subregion, region, country, latitude, longitude};
    }

    /**
     * Delegates to getProperty, so it accepts and rejects the same names.
     */
    public static final a_2.a PROPERTY_CONVERTER = new a_2.a() {
        public final c_2 fromName(String columnName) {
            return WindWatchSpot_Table.getProperty(columnName);
        }
    };

    public static com.raizlabs.android.dbflow.e.a.a.a_2 getProperty(String columnName) {
        // The name is converted before the switch, and the cases match backtick-quoted names. Any
        // other result throws IllegalArgumentException instead of returning null.
        switch (com.raizlabs.android.dbflow.e.c_2.a(columnName)) {
            case "`friendlyUrl`": {
                return friendlyUrl;
            }
            case "`name`": {
                return name;
            }
            case "`subregion`": {
                return subregion;
            }
            case "`region`": {
                return region;
            }
            case "`country`": {
                return country;
            }
            case "`latitude`": {
                return latitude;
            }
            case "`longitude`": {
                return longitude;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }
}
