// Stand-in for Play services' object helpers: a toString builder.
package com.google.android.gms.common.internal;

public final class b_2 {

    private b_2() {
    }

    /** Builds the text of an object, starting from its class name. */
    public static final class a_2 {

        private final Object instance;

        public a_2(Object instance) {
            this.instance = instance;
        }

        @Override
        public String toString() {
            return instance.getClass().getSimpleName() + "{}";
        }
    }
}
