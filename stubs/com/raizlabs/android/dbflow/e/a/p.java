// Stand-in for DBFlow's Select: SELECT columns (all when none are given).
package com.raizlabs.android.dbflow.e.a;

import com.raizlabs.android.dbflow.e.a.a.c_2;
import com.raizlabs.android.dbflow.e.b;
import com.raizlabs.android.dbflow.f.h;

public final class p implements b {

    private final c_2[] columns;

    public p(c_2... columns) {
        this.columns = columns;
    }

    /** FROM table */
    public <T extends h> g<T> a(Class<T> table) {
        return new g<>(this, table);
    }

    @Override
    public String getQuery() {
        return "SELECT " + (columns.length == 0 ? "*" : join(columns));
    }

    static String join(c_2[] columns) {
        StringBuilder list = new StringBuilder();
        for (c_2 column : columns) {
            if (list.length() > 0) {
                list.append(",");
            }
            list.append(column.getQuery());
        }
        return list.toString();
    }
}
