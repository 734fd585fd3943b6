// Stand-in for the Firebase app handle; the Firebase services are not rebuilt: it only gives the running app's context.
package com.google.firebase;

import android.app.ActivityThread;
import android.content.Context;

public class FirebaseApp {

    /** The running application. */
    public Context getApplicationContext() {
        return ActivityThread.currentApplication();
    }
}
