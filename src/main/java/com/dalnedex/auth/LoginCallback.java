package com.dalnedex.auth;

import android.accounts.AuthenticatorException;

import c.d;
import c.l;

import com.dalnedex.models.AuthException;
import com.dalnedex.models.AuthResponseListener;
import com.dalnedex.models.User;

/**
 * Every failure, whether HTTP or transport, is reported as ACCESS_DENIED with a null first
 * argument.
 */
public final class LoginCallback implements d<User> {
    final AuthResponseListener listener;

    public LoginCallback(final AuthResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void a(final l<User> response) {
        // the raw HTTP response did not succeed; its message is passed on
        if (!response.a.a()) {
            final AuthException ex = new AuthException(AuthException.FailureType.ACCESS_DENIED,
                    response.a.d_3, new AuthenticatorException());
            listener.onFailure(null, ex);
        } else {
            final User user = response.b;
            // The user is passed on as received, with no null check.
            listener.onSuccess(user);
        }
    }

    @Override
    public void a(final Throwable t) {
        final AuthException ex = new AuthException(AuthException.FailureType.ACCESS_DENIED, t.getMessage(), t);
        listener.onFailure(null, ex);
    }
}
