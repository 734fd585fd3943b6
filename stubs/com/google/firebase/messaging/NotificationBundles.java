// Stand-in for Firebase messaging's notification helper.
package com.google.firebase.messaging;

import android.os.Bundle;

public final class NotificationBundles {

    private NotificationBundles() {
    }

    /** A notification's title and body as the values of a message. */
    public static Bundle fromTitleAndBody(String title, String body) {
        Bundle bundle = new Bundle();
        bundle.putString("gcm.notification.title", title);
        bundle.putString("gcm.notification.body", body);
        return bundle;
    }
}
