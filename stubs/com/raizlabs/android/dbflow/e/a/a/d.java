// Stand-in for DBFlow's Property: a typed column that makes "equals" conditions.
package com.raizlabs.android.dbflow.e.a.a;

import com.raizlabs.android.dbflow.e.a.j;

public class d<T> extends a_2 {

    public d(Class<?> table, String columnName) {
        super(table, columnName);
    }

    /** column = value */
    public j a(T value) {
        return new j(this, value);
    }

    /** column = value */
    public j b(T value) {
        return new j(this, value);
    }
}
