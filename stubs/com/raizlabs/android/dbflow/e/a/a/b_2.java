// Stand-in for DBFlow's DoubleProperty: a REAL column.
package com.raizlabs.android.dbflow.e.a.a;

public class b_2 extends a_2 {

    public b_2(Class<?> table, String columnName) {
        super(table, columnName);
    }
}
