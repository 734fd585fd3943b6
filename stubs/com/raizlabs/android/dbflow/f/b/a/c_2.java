// Stand-in for DBFlow's ProcessModelTransaction: runs one process over a list of models.
package com.raizlabs.android.dbflow.f.b.a;

import com.raizlabs.android.dbflow.f.h;
import com.raizlabs.android.dbflow.f.i;

import java.util.ArrayList;
import java.util.List;

public final class c_2<T extends h> {

    private final a_2<T> builder;

    public c_2(a_2<T> builder) {
        this.builder = builder;
    }

    /** Runs the process on each model (the database definition wraps this in a transaction). */
    public void a() {
        for (T model : builder.c) {
            builder.process.a(model);
        }
    }

    /** What is done to each model. */
    public interface b<T extends h> {
        void a(T model);
    }

    /** The models and the process; the adapter fixes the model type. */
    public static final class a_2<T extends h> {

        final b<? super T> process;

        public final List<T> c = new ArrayList<>();

        public a_2(b<? super T> process, i<T> adapter) {
            this.process = process;
        }
    }
}
