// Stand-in for the protobuf reader's error: the bytes are not a valid message.
package com.google.android.gms.internal;

import java.io.IOException;

public class InvalidProtocolBufferNanoException extends IOException {

    public InvalidProtocolBufferNanoException(String message) {
        super(message);
    }
}
