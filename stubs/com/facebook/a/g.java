// Stand-in for the Facebook app-event logger; the Facebook services are not rebuilt: activation is only logged.
package com.facebook.a;

import android.app.Application;
import android.util.Log;

public final class g {

    private g() {
    }

    /** Starts app-event logging for the application. */
    public static void a(Application application) {
        Log.d("FacebookEvents", "app activated: " + application.getPackageName());
    }
}
