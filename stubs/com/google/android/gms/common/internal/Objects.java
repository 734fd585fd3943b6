// Stand-in for Play services' object helpers: a toString builder (nothing asks it for the text, so it keeps nothing).
package com.google.android.gms.common.internal;

public final class Objects {

    private Objects() {
    }

    public static final class ToStringHelper {

        public ToStringHelper(Object instance) {
        }
    }
}
