// Stand-in for Play services' object helpers: a toString builder (nothing asks it for the text, so it keeps nothing).
package com.google.android.gms.common.internal;

public final class b_2 {

    private b_2() {
    }

    public static final class a_2 {

        public a_2(Object instance) {
        }
    }
}
