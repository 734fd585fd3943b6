// Stand-in for DBFlow's Delete: DELETE.
package com.raizlabs.android.dbflow.e.a;

import com.raizlabs.android.dbflow.e.b;

public final class f implements b {

    @Override
    public String getQuery() {
        return "DELETE";
    }
}
