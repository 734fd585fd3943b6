// Stand-in for a Firebase push message; the push service is not rebuilt: the message is what its start intent carried.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Map;

public class RemoteMessage {

    /** The message's raw values. */
    public Bundle bundle;
    /** The data payload, filled on first use. */
    public Map<String, String> data;

    public RemoteMessage(Bundle values) {
        bundle = values;
    }
}
