// Stand-in for DBFlow's DatabaseHolder: the databases an app defines.
package com.raizlabs.android.dbflow.config;

import java.util.ArrayList;
import java.util.List;

public abstract class c_2 {

    final List<b_2> databases = new ArrayList<>();

    /** Registers a database definition. */
    protected final void a(b_2 database) {
        databases.add(database);
    }
}
