/*
 * Passes a MarkerDatabase, built with this holder, to a, so the app's one database is registered.
 */
package com.raizlabs.android.dbflow.config;

import com.dalnedex.base.MarkerDatabase;

/**
 * The app's databases, found by FlowManager under this fixed name.
 */
public final class GeneratedDatabaseHolder extends c_2 {

  public GeneratedDatabaseHolder() {
    a(new MarkerDatabase(this));
  }
}
