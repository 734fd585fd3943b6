// Stand-in for DBFlow's Query: a piece of SQL text.
package com.raizlabs.android.dbflow.e;

public interface b {
    String getQuery();
}
