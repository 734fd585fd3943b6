/*
 * Declares one static property per FavoriteSpot column, the text columns as d<String> and lat and
 * lon as b_2, each bound to its column name on FavoriteSpot. FavoriteSpot_Adapter reads these for
 * content-value keys, the key clause and column lookups.
 */
package com.dalnedex.models;

import com.raizlabs.android.dbflow.d.a_2;
import com.raizlabs.android.dbflow.e.a.a.b_2;
import com.raizlabs.android.dbflow.e.a.a.c_2;
import com.raizlabs.android.dbflow.e.a.a.d;

public final class FavoriteSpot_Table {

  public static final d<String> friendlyUrl = new d<String>(FavoriteSpot.class, "friendlyUrl");

  public static final d<String> name = new d<String>(FavoriteSpot.class, "name");

  public static final d<String> subregion = new d<String>(FavoriteSpot.class, "subregion");

  public static final d<String> region = new d<String>(FavoriteSpot.class, "region");

  public static final d<String> country = new d<String>(FavoriteSpot.class, "country");

  public static final b_2 lat = new b_2(FavoriteSpot.class, "lat");

  public static final b_2 lon = new b_2(FavoriteSpot.class, "lon");

  public static final c_2[] getAllColumnProperties() {
    // Builds a new array on each call, in the same column order as the table definition and the
    // INSERT statement.
    return new c_2[]{friendlyUrl,name,subregion,region,country,lat,lon}; 
  }

  /**
   * Defers to getProperty, so it accepts the same names and throws the same exception.
   */
  public final static a_2.a PROPERTY_CONVERTER = new a_2.a() {
    public final c_2 fromName(String columnName) {
      return FavoriteSpot_Table.getProperty(columnName);
    }
  };

  public static com.raizlabs.android.dbflow.e.a.a.a_2 getProperty(String columnName) {
    // The cases are backtick-quoted names, so the value returned by
    // com.raizlabs.android.dbflow.e.c_2.a must match one exactly, for example "`lat`" yields lat;
    // any other value throws IllegalArgumentException.
    switch (com.raizlabs.android.dbflow.e.c_2.a(columnName)) {
      case "`friendlyUrl`":{
        return friendlyUrl;
      }
      case "`name`":{
        return name;
      }
      case "`subregion`":{
        return subregion;
      }
      case "`region`":{
        return region;
      }
      case "`country`":{
        return country;
      }
      case "`lat`":{
        return lat;
      }
      case "`lon`":{
        return lon;
      }
      default:{
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
