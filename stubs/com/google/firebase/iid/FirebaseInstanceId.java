// Stand-in for the Firebase instance id; the Firebase services are not rebuilt: the token is a random id made and kept on this device.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    public final FirebaseApp app = new FirebaseApp();

    private FirebaseInstanceId() {
    }

    /** The instance; the first call makes a token when none is stored. */
    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
            Context context = instance.app.getApplicationContext();
            if (context != null && instance.getTokenWithoutTriggeringSync() == null) {
                FirebaseInstanceIdService.startTokenRefresh(context);
            }
        }
        return instance;
    }

    /** The stored token, or null. */
    public Store.Token getTokenWithoutTriggeringSync() {
        Context context = app.getApplicationContext();
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = prefs(context);
        String token = prefs.getString("token", null);
        return token == null ? null : new Store.Token(token, prefs.getString("version", ""));
    }

    static void newToken(Context context) {
        prefs(context).edit()
                .putString("token", UUID.randomUUID().toString())
                .putString("version", Metadata.appVersionCode)
                .apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("firebase_instance_id", Context.MODE_PRIVATE);
    }
}
