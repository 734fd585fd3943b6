// Stand-in for DBFlow's converter holder: the column-by-name lookup the generated tables expose.
package com.raizlabs.android.dbflow.d;

import com.raizlabs.android.dbflow.e.a.a.c_2;

public final class a_2 {

    private a_2() {
    }

    public interface a {
        c_2 fromName(String columnName);
    }
}
