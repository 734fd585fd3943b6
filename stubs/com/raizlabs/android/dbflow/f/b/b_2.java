// Stand-in for DBFlow's DatabaseStatement: a compiled SQLite statement the adapters bind values to.
package com.raizlabs.android.dbflow.f.b;

import android.database.sqlite.SQLiteStatement;

public final class b_2 {

    private final SQLiteStatement statement;

    b_2(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void a(int index, String value) {
        statement.bindString(index, value);
    }

    public void a(int index, double value) {
        statement.bindDouble(index, value);
    }

    /** Binds NULL. */
    public void a(int index) {
        statement.bindNull(index);
    }

    public long executeInsert() {
        return statement.executeInsert();
    }

    public void close() {
        statement.close();
    }
}
