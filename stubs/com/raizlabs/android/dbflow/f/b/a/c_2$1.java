// Stand-in for DBFlow's save-each process of a ProcessModelTransaction.
package com.raizlabs.android.dbflow.f.b.a;

import com.raizlabs.android.dbflow.f.h;

public final class c_2$1 implements c_2.b<h> {

    @Override
    public void a(h model) {
        model.save();
    }
}
