/*
 * Maps FavoriteSpot objects to and from the FavoriteSpot SQLite table, whose primary key is
 * friendlyUrl. Most operations come in pairs: an override taking the base model type casts it to
 * FavoriteSpot and forwards to a typed overload, so passing any other model class throws
 * ClassCastException. Writing goes through bindToInsertStatement or bindToInsertValues, both of
 * which emit the seven columns in the INSERT text's order, and reading goes through
 * loadFromCursor. Existence checks and key clauses rest on friendlyUrl alone, matching
 * FavoriteSpot.equals.
 */
package com.dalnedex.models;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.b_2;
import com.raizlabs.android.dbflow.config.c_2;
import com.raizlabs.android.dbflow.e.a.e;
import com.raizlabs.android.dbflow.e.a.k;
import com.raizlabs.android.dbflow.e.a.p;
import com.raizlabs.android.dbflow.f.b.a_2;
import com.raizlabs.android.dbflow.f.h;
import com.raizlabs.android.dbflow.f.i;

public final class FavoriteSpot_Adapter extends i {

  public FavoriteSpot_Adapter(c_2 holder, b_2 appDatabase) {
    super(appDatabase);
  }

  @Override
  public final Class<FavoriteSpot> getModelClass() {
    return FavoriteSpot.class;
  }

  @Override
  public final String getTableName() {
    return "`FavoriteSpot`";
  }

  @Override
  public final String getCreationQuery() {
    // Text columns accept NULL, and lat and lon are REAL; with IF NOT EXISTS this query does not
    // alter a table that is already there.
    return "CREATE TABLE IF NOT EXISTS `FavoriteSpot`(`friendlyUrl` TEXT,`name` TEXT,`subregion` TEXT,`region` TEXT,`country` TEXT,`lat` REAL,`lon` REAL, PRIMARY KEY(`friendlyUrl`));";
  }

  @Override
  public final void bindToInsertStatement(com.raizlabs.android.dbflow.f.b.b_2 statement, h model, int start) {
    bindToInsertStatement(statement, (FavoriteSpot) model, start);
  }

  /**
   * Positions run from start + 1 to start + 7 in INSERT column order, so with start 0 friendlyUrl
   * lands on the first placeholder and lon on the seventh. A string getter that returns null makes
   * the call go to the one-argument a overload instead; lat and lon are primitives and always take
   * the two-argument form.
   */
  public final void bindToInsertStatement(com.raizlabs.android.dbflow.f.b.b_2 statement, FavoriteSpot model, int start) {
    if (model.getFriendlyUrl() != null) {
      statement.a(start + 1, model.getFriendlyUrl());
    } else {
      statement.a(start + 1);
    }
    if (model.getName() != null) {
      statement.a(start + 2, model.getName());
    } else {
      statement.a(start + 2);
    }
    if (model.getSubregion() != null) {
      statement.a(start + 3, model.getSubregion());
    } else {
      statement.a(start + 3);
    }
    if (model.getRegion() != null) {
      statement.a(start + 4, model.getRegion());
    } else {
      statement.a(start + 4);
    }
    if (model.getCountry() != null) {
      statement.a(start + 5, model.getCountry());
    } else {
      statement.a(start + 5);
    }
    statement.a(start + 6, model.getLat());
    statement.a(start + 7, model.getLon());
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, h model) {
    // Content values are filled exactly like insert values, so both entry points yield the same
    // map.
    bindToInsertValues(contentValues, (FavoriteSpot) model);
  }

  public final void bindToContentValues(ContentValues contentValues, FavoriteSpot model) {
    bindToInsertValues(contentValues, model);
  }

  public final void bindToInsertValues(ContentValues values, h model) {
    bindToInsertValues(values, (FavoriteSpot) model);
  }

  /**
   * Keys come from the FavoriteSpot_Table column properties rather than literals. A null string is
   * stored with putNull, so the key is still present and writing the map sets that column to NULL
   * instead of leaving it out.
   */
  public final void bindToInsertValues(ContentValues values, FavoriteSpot model) {
    if (model.getFriendlyUrl() != null) {
      values.put(FavoriteSpot_Table.friendlyUrl.b().a(), model.getFriendlyUrl());
    } else {
      values.putNull(FavoriteSpot_Table.friendlyUrl.b().a());
    }
    if (model.getName() != null) {
      values.put(FavoriteSpot_Table.name.b().a(), model.getName());
    } else {
      values.putNull(FavoriteSpot_Table.name.b().a());
    }
    if (model.getSubregion() != null) {
      values.put(FavoriteSpot_Table.subregion.b().a(), model.getSubregion());
    } else {
      values.putNull(FavoriteSpot_Table.subregion.b().a());
    }
    if (model.getRegion() != null) {
      values.put(FavoriteSpot_Table.region.b().a(), model.getRegion());
    } else {
      values.putNull(FavoriteSpot_Table.region.b().a());
    }
    if (model.getCountry() != null) {
      values.put(FavoriteSpot_Table.country.b().a(), model.getCountry());
    } else {
      values.putNull(FavoriteSpot_Table.country.b().a());
    }
    values.put(FavoriteSpot_Table.lat.b().a(), model.getLat());
    values.put(FavoriteSpot_Table.lon.b().a(), model.getLon());
  }

  public final void bindToStatement(com.raizlabs.android.dbflow.f.b.b_2 statement, h model) {
    bindToStatement(statement, (FavoriteSpot) model);
  }

  public final void bindToStatement(com.raizlabs.android.dbflow.f.b.b_2 statement, FavoriteSpot model) {
    // Offset 0 makes this bind exactly like an insert, on placeholders 1 to 7.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final boolean exists(h model, a_2 wrapper) {
    return exists((FavoriteSpot) model, wrapper);
  }

  public final boolean exists(FavoriteSpot model, a_2 wrapper) {
    // Queries FavoriteSpot through the given wrapper, filtered by the friendlyUrl key clause, and
    // reports true only when the returned long is above 0.
    return new p(k.a(new com.raizlabs.android.dbflow.e.a.a.c_2[0]))
    .a(FavoriteSpot.class)
            .a(getPrimaryConditionClause(model))
    .a(wrapper) > 0L;
  }

  @Override
  public final e getPrimaryConditionClause(h model) {
    return getPrimaryConditionClause((FavoriteSpot) model);
  }

  public final com.raizlabs.android.dbflow.e.a.e getPrimaryConditionClause(FavoriteSpot model) {
    // The clause holds a single condition on friendlyUrl, the primary key, taken from the model's
    // current value.
    com.raizlabs.android.dbflow.e.a.e clause = com.raizlabs.android.dbflow.e.a.e.h();
    clause.a(FavoriteSpot_Table.friendlyUrl.b(model.getFriendlyUrl()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same text as getInsertStatementQuery; its column order must stay in step with the positions
    // in bindToInsertStatement.
    return "INSERT INTO `FavoriteSpot`(`friendlyUrl`,`name`,`subregion`,`region`,`country`,`lat`,`lon`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `FavoriteSpot`(`friendlyUrl`,`name`,`subregion`,`region`,`country`,`lat`,`lon`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, h model) {
    loadFromCursor(cursor, (FavoriteSpot) model);
  }

  public final void loadFromCursor(Cursor cursor, FavoriteSpot model) {
    // Each column is looked up by name, and getColumnIndex returns -1 when the cursor lacks it. A
    // missing or SQL NULL value sets a string to null and a coordinate to 0, so every field is
    // overwritten: a cursor holding only name leaves friendlyUrl null and lat 0, even on a reused
    // model.
    int friendlyUrlIndex = cursor.getColumnIndex("friendlyUrl");
    if (friendlyUrlIndex != -1
 && !cursor.isNull(friendlyUrlIndex)) {
      model.setFriendlyUrl(cursor.getString(friendlyUrlIndex));
    } else {
      model.setFriendlyUrl(null);
    }
    int nameIndex = cursor.getColumnIndex("name");
    if (nameIndex != -1
 && !cursor.isNull(nameIndex)) {
      model.setName(cursor.getString(nameIndex));
    } else {
      model.setName(null);
    }
    int subregionIndex = cursor.getColumnIndex("subregion");
    if (subregionIndex != -1
 && !cursor.isNull(subregionIndex)) {
      model.setSubregion(cursor.getString(subregionIndex));
    } else {
      model.setSubregion(null);
    }
    int regionIndex = cursor.getColumnIndex("region");
    if (regionIndex != -1
 && !cursor.isNull(regionIndex)) {
      model.setRegion(cursor.getString(regionIndex));
    } else {
      model.setRegion(null);
    }
    int countryIndex = cursor.getColumnIndex("country");
    if (countryIndex != -1
 && !cursor.isNull(countryIndex)) {
      model.setCountry(cursor.getString(countryIndex));
    } else {
      model.setCountry(null);
    }
    int latIndex = cursor.getColumnIndex("lat");
    if (latIndex != -1
 && !cursor.isNull(latIndex)) {
      model.setLat(cursor.getDouble(latIndex));
    } else {
      model.setLat(0);
    }
    int lonIndex = cursor.getColumnIndex("lon");
    if (lonIndex != -1
 && !cursor.isNull(lonIndex)) {
      model.setLon(cursor.getDouble(lonIndex));
    } else {
      model.setLon(0);
    }
  }

  @Override
  public final FavoriteSpot newInstance() {
    // Uses the package-private no-argument constructor, which is reachable because both classes
    // share a package.
    return new FavoriteSpot();
  }

  @Override
  public final com.raizlabs.android.dbflow.e.a.a.c_2[] getAllColumnProperties() {
    // Both column lookups delegate to FavoriteSpot_Table, so the column list is defined in one
    // place.
    return FavoriteSpot_Table.getAllColumnProperties();
  }

  @Override
  public final com.raizlabs.android.dbflow.e.a.a.a_2 getProperty(String columnName) {
    return FavoriteSpot_Table.getProperty(columnName);
  }
}
