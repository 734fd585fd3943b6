// Stand-in for the protobuf reader's error: the bytes are not a valid message.
package com.google.android.gms.internal;

import java.io.IOException;

public class cu extends IOException {

    public cu(String message) {
        super(message);
    }
}
