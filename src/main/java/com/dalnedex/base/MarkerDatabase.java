/*
 * Declares the database named Marker at version 1. Its constructor builds one adapter each for the
 * FavoriteSpot and WindWatchSpot tables, from the holder and this database, and passes each to a.
 */
package com.dalnedex.base;

import com.dalnedex.models.FavoriteSpot_Adapter;
import com.dalnedex.models.WindWatchSpot_Adapter;
import com.raizlabs.android.dbflow.config.b_2;
import com.raizlabs.android.dbflow.config.c_2;

/**
 * The database Marker declares: the FavoriteSpot and WindWatchSpot tables.
 */
public final class MarkerDatabase extends b_2 {

  public MarkerDatabase(c_2 holder) {
    a(new FavoriteSpot_Adapter(holder, this));
    a(new WindWatchSpot_Adapter(holder, this));
  }

  @Override
  public final String getDatabaseName() {
    return "Marker";
  }

  @Override
  public final int getDatabaseVersion() {
    return 1;
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return Marker.class;
  }
}
