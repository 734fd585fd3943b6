package com.dalnedex.auth;

import c.d;
import c.l;

import com.dalnedex.models.SignupResponse;
import com.dalnedex.models.SignupResponseListener;

public final class SignupCallback implements d<SignupResponse> {
    final SignupResponseListener listener;

    public SignupCallback(final SignupResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void a(final l<SignupResponse> response) {
        if (!response.a.a()) {
            try {
                // the error body carries a SignupResponse with the failure message
                final SignupResponse errorResponse = SignupResponse.fromJson(response.c.d());
                listener.onFailure(errorResponse.getMessage());
            } catch (final Exception ex) {
                listener.onFailure("Signup request failed. Please try again later.");
            }
            return;
        }
        final SignupResponse rsp = response.b;
        // A response that arrived normally can still carry a failed signup, and that is reported
        // with the server's message.
        if (rsp.isSuccessful()) {
            listener.onSuccess();
        } else {
            listener.onFailure(rsp.getMessage());
        }
    }

    @Override
    public void a(final Throwable t) {
        // Transport errors pass the throwable itself, not a message string.
        listener.onFailure(t);
    }
}
