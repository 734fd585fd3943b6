// Stand-in for DBFlow's BaseProperty: a table column.
package com.raizlabs.android.dbflow.e.a.a;

import com.raizlabs.android.dbflow.e.a.n;

public class a_2 implements c_2 {

    private final n nameAlias;

    public a_2(Class<?> table, String columnName) {
        this.nameAlias = new n(columnName);
    }

    /** The column's name. */
    public n b() {
        return nameAlias;
    }

    @Override
    public String getQuery() {
        return nameAlias.a();
    }
}
