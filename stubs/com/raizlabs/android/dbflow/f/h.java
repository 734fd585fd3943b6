// Stand-in for DBFlow's Model: a row that saves itself.
package com.raizlabs.android.dbflow.f;

public interface h {

    void save();
}
