// Stand-in for DBFlow's Method: SQL functions over columns (count).
package com.raizlabs.android.dbflow.e.a;

import com.raizlabs.android.dbflow.e.a.a.c_2;

public final class k implements c_2 {

    private final String query;

    private k(String query) {
        this.query = query;
    }

    /** COUNT(columns), or COUNT(*) without columns. */
    public static k a(c_2... columns) {
        return new k("COUNT(" + (columns.length == 0 ? "*" : p.join(columns)) + ")");
    }

    @Override
    public String getQuery() {
        return query;
    }
}
