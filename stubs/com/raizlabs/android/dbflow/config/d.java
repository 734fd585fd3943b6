// Stand-in for DBFlow's FlowConfig and its builder.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

public final class d {

    final Context context;
    final boolean openOnInit;

    public d(a_2 builder) {
        this.context = builder.a;
        this.openOnInit = builder.d;
    }

    public static class a_2 {

        final Context a;

        /** Open the databases on init rather than on first use. */
        public boolean d;

        public a_2(Context context) {
            this.a = context.getApplicationContext();
        }
    }
}
