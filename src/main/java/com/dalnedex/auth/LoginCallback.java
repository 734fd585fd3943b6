/*
 * Turns the result of a login request for a User into calls on an AuthResponseListener. A
 * successful HTTP response hands its body to onSuccess. A non-success status or a transport error
 * is wrapped in an ACCESS_DENIED AuthException and reported through onFailure, with null as the
 * first argument.
 */
package com.dalnedex.auth;

import android.accounts.AuthenticatorException;

import retrofit2.Callback;
import retrofit2.Response;

import com.dalnedex.models.AuthException;
import com.dalnedex.models.AuthResponseListener;
import com.dalnedex.models.User;

public final class LoginCallback implements Callback<User> {
    final AuthResponseListener listener;

    public LoginCallback(final AuthResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(final Response<User> response) {
        // the raw HTTP response did not succeed; its message is passed on
        if (!response.rawResponse.isSuccessful()) {
            final AuthException ex = new AuthException(AuthException.FailureType.ACCESS_DENIED,
                    response.rawResponse.message, new AuthenticatorException());
            listener.onFailure(null, ex);
        } else {
            final User user = response.body;
            listener.onSuccess(user);
        }
    }

    @Override
    public void onFailure(final Throwable t) {
        // Network or conversion errors keep the throwable as the cause, so its message and stack
        // trace reach the listener.
        final AuthException ex = new AuthException(AuthException.FailureType.ACCESS_DENIED, t.getMessage(), t);
        listener.onFailure(null, ex);
    }
}
