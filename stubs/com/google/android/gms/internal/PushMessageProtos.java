// Stand-in for the push messages' protobuf definitions.
package com.google.android.gms.internal;

public final class PushMessageProtos {

    private PushMessageProtos() {
    }

    /** A notification: title (field 1) and body (field 2). */
    public static final class Notification {
        public String title;
        public String body;
    }
}
