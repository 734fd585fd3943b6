// Stand-in for the push messages' protobuf definitions.
package com.google.android.gms.internal;

public final class cz {

    private cz() {
    }

    /** A notification: title (field 1) and body (field 2). */
    public static final class b_2 {
        public String c;
        public String d;
    }
}
