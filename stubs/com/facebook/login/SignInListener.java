// Stand-in for the Facebook sign-in result listener; the Facebook sign-in is not rebuilt.
package com.facebook.login;

import com.facebook.AccessToken;

import org.json.JSONObject;

public interface SignInListener {

    /** Signed in: the token and the user's profile (id, first_name, last_name, email, picture). */
    void onSignedIn(AccessToken token, JSONObject profile);

    void onError(String message);
}
