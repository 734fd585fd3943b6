// Stand-in for DBFlow's NameAlias: a column name.
package com.raizlabs.android.dbflow.e.a;

import com.raizlabs.android.dbflow.e.c_2;

public final class n {

    private final String name;

    public n(String name) {
        this.name = name;
    }

    /** The name quoted with backticks. */
    public String a() {
        return c_2.a(name);
    }
}
