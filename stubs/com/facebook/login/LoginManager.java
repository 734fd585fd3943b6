// Stand-in for the Facebook login manager; the Facebook sign-in is not rebuilt: the account is this machine's system properties facebook.token and facebook.profile.
package com.facebook.login;

import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginManager {

    private static final LoginManager instance = new LoginManager();
    private static AccessToken current;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return instance;
    }

    /** Signs out. */
    public static void logOut() {
        // This only clears the token kept in this class, unlike the Facebook SDK's logOut, which
        // also clears the stored current access token and profile.
        current = null;
    }

    /** Signs in with the account set for this machine; the listener is told on the main thread. */
    public void signIn(final SignInListener listener) {
        final String token = System.getProperty("facebook.token");
        final String profile = System.getProperty("facebook.profile");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token == null || token.isEmpty() || profile == null) {
                    listener.onError("No Facebook account is set up on this machine");
                    return;
                }
                try {
                    JSONObject json = new JSONObject(profile);
                    current = new AccessToken(token);
                    listener.onSignedIn(current, json);
                } catch (JSONException e) {
                    listener.onError("Bad Facebook profile: " + e.getMessage());
                }
            }
        });
    }
}
