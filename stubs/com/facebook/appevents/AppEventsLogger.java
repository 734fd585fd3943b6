// Stand-in for the Facebook app-event logger; the Facebook services are not rebuilt: activation is only logged.
package com.facebook.appevents;

import android.app.Application;
import android.util.Log;

public final class AppEventsLogger {

    private AppEventsLogger() {
    }

    /** Starts app-event logging for the application. */
    public static void activateApp(Application application) {
        Log.d("FacebookEvents", "app activated: " + application.getPackageName());
    }
}
