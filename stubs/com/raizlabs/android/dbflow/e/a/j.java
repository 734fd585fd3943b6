// Stand-in for DBFlow's Condition: "column = ?" with its value bound.
package com.raizlabs.android.dbflow.e.a;

import com.raizlabs.android.dbflow.e.a.a.a_2;

import java.util.List;

public final class j {

    private final a_2 column;

    private final Object value;

    public j(a_2 column, Object value) {
        this.column = column;
        this.value = value;
    }

    String getQuery() {
        return column.getQuery() + "=?";
    }

    void addArguments(List<Object> arguments) {
        arguments.add(value);
    }
}
