/*
 * Maps WindWatchSpot to the WindWatchSpot table: it supplies the table name, the creation SQL and
 * the insert SQL, and fills insert arguments and ContentValues from the model. It builds the
 * primary condition on friendlyUrl and reads cursor rows back into a model. The column order
 * friendlyUrl, name, subregion, region, country, latitude, longitude is the same in the insert
 * SQL, in bindToInsertStatement and in WindWatchSpot_Table.getAllColumnProperties, so changing one
 * of these needs the same change in the others.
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
import com.raizlabs.android.dbflow.f.i;

public final class WindWatchSpot_Adapter extends i<WindWatchSpot> {

    public WindWatchSpot_Adapter(c_2 databaseHolder, b_2 modelAdapters) {
        super(modelAdapters);
    }

    @Override
    public final Class<WindWatchSpot> getModelClass() {
        return WindWatchSpot.class;
    }

    @Override
    public final String getTableName() {
        // The backtick-quoted form matches the quoting in the SQL strings below.
        return "`WindWatchSpot`";
    }

    @Override
    public final void bindToContentValues(ContentValues values, WindWatchSpot model) {
        // Reuses the insert-values path, so the ContentValues always hold all seven columns,
        // including the friendlyUrl key.
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(com.raizlabs.android.dbflow.f.b.b_2 statement, WindWatchSpot model, int start) {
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

        statement.a(start + 6, model.getLatitude());

        statement.a(start + 7, model.getLongitude());
    }

    /**
     * Column keys come from the WindWatchSpot_Table properties. A null string field is put
     * explicitly with putNull, so its key is present with a null value rather than left out.
     */
    public final void bindToInsertValues(ContentValues values, WindWatchSpot model) {
        if (model.getFriendlyUrl() != null) {
            values.put(WindWatchSpot_Table.friendlyUrl.b().a(), model.getFriendlyUrl());
        } else {
            values.putNull(WindWatchSpot_Table.friendlyUrl.b().a());
        }

        if (model.getName() != null) {
            values.put(WindWatchSpot_Table.name.b().a(), model.getName());
        } else {
            values.putNull(WindWatchSpot_Table.name.b().a());
        }

        if (model.getSubregion() != null) {
            values.put(WindWatchSpot_Table.subregion.b().a(), model.getSubregion());
        } else {
            values.putNull(WindWatchSpot_Table.subregion.b().a());
        }

        if (model.getRegion() != null) {
            values.put(WindWatchSpot_Table.region.b().a(), model.getRegion());
        } else {
            values.putNull(WindWatchSpot_Table.region.b().a());
        }

        if (model.getCountry() != null) {
            values.put(WindWatchSpot_Table.country.b().a(), model.getCountry());
        } else {
            values.putNull(WindWatchSpot_Table.country.b().a());
        }

        values.put(WindWatchSpot_Table.latitude.b().a(), model.getLatitude());

        values.put(WindWatchSpot_Table.longitude.b().a(), model.getLongitude());
    }

    public final void bindToStatement(com.raizlabs.android.dbflow.f.b.b_2 statement, WindWatchSpot model) {
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final boolean exists(WindWatchSpot windWatchSpot, a_2 wrapper) {
        // The spot counts as existing when the query chain, built from this spot's primary
        // condition clause and run with wrapper, returns a value greater than zero.
        return new p(k.a(new com.raizlabs.android.dbflow.e.a.a.c_2[0]))
            .a(WindWatchSpot.class)
            .a(getPrimaryConditionClause(windWatchSpot))
            .a(wrapper) > 0;
    }

    @Override
    public final e getPrimaryConditionClause(WindWatchSpot model) {
        // The condition uses friendlyUrl only, matching the PRIMARY KEY in getCreationQuery and
        // the equals method of WindWatchSpot.
        e clause = e.h();
        clause.a(WindWatchSpot_Table.friendlyUrl.b(model.getFriendlyUrl()));
        return clause;
    }

    @Override
    public final com.raizlabs.android.dbflow.e.a.a.c_2[] getAllColumnProperties() {
        return WindWatchSpot_Table.getAllColumnProperties();
    }

    @Override
    public final String getInsertStatementQuery() {
        // Column order here must match the positions used in bindToInsertStatement.
        return "INSERT INTO `WindWatchSpot`(`friendlyUrl`,`name`,`subregion`,`region`,`country`,`latitude`,`longitude`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Identical to getInsertStatementQuery, so both paths bind the same positions.
        return "INSERT INTO `WindWatchSpot`(`friendlyUrl`,`name`,`subregion`,`region`,`country`,`latitude`,`longitude`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // friendlyUrl is the primary key; strings are stored as TEXT and coordinates as REAL.
        // Because of IF NOT EXISTS, running this query again when the table exists is harmless.
        return "CREATE TABLE IF NOT EXISTS `WindWatchSpot`(`friendlyUrl` TEXT,`name` TEXT,`subregion` TEXT,`region` TEXT,`country` TEXT,`latitude` REAL,`longitude` REAL, PRIMARY KEY(`friendlyUrl`));";
    }

    @Override
    public final com.raizlabs.android.dbflow.e.a.a.a_2 getProperty(String columnName) {
        return WindWatchSpot_Table.getProperty(columnName);
    }

    @Override
    public final WindWatchSpot newInstance() {
        // Works because the no-arg constructor is package-private and this adapter is in the same
        // package.
        return new WindWatchSpot();
    }

    /**
     * Each column is looked up by name. A missing column (index -1) or an SQL NULL resets the
     * field, to null for strings and to 0 for coordinates, so a reused model keeps no stale
     * values. For example, a cursor holding only friendlyUrl and name leaves latitude and
     * longitude at 0, which cannot be told apart from a stored 0.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, WindWatchSpot model) {
        int index_friendlyUrl = cursor.getColumnIndex("friendlyUrl");
        if (index_friendlyUrl != -1 && !cursor.isNull(index_friendlyUrl)) {
            model.setFriendlyUrl(cursor.getString(index_friendlyUrl));
        } else {
            model.setFriendlyUrl(null);
        }
        int index_name = cursor.getColumnIndex("name");
        if (index_name != -1 && !cursor.isNull(index_name)) {
            model.setName(cursor.getString(index_name));
        } else {
            model.setName(null);
        }
        int index_subregion = cursor.getColumnIndex("subregion");
        if (index_subregion != -1 && !cursor.isNull(index_subregion)) {
            model.setSubregion(cursor.getString(index_subregion));
        } else {
            model.setSubregion(null);
        }
        int index_region = cursor.getColumnIndex("region");
        if (index_region != -1 && !cursor.isNull(index_region)) {
            model.setRegion(cursor.getString(index_region));
        } else {
            model.setRegion(null);
        }
        int index_country = cursor.getColumnIndex("country");
        if (index_country != -1 && !cursor.isNull(index_country)) {
            model.setCountry(cursor.getString(index_country));
        } else {
            model.setCountry(null);
        }
        int index_latitude = cursor.getColumnIndex("latitude");
        if (index_latitude != -1 && !cursor.isNull(index_latitude)) {
            model.setLatitude(cursor.getDouble(index_latitude));
        } else {
            model.setLatitude(0);
        }
        int index_longitude = cursor.getColumnIndex("longitude");
        if (index_longitude != -1 && !cursor.isNull(index_longitude)) {
            model.setLongitude(cursor.getDouble(index_longitude));
        } else {
            model.setLongitude(0);
        }
    }
}
