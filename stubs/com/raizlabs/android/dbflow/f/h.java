// Stand-in for DBFlow's Model: a row that saves, deletes and finds itself.
package com.raizlabs.android.dbflow.f;

public interface h {

    void save();

    void delete();

    boolean exists();
}
