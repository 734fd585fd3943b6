/*
 * Maps the result of a signup request onto a SignupResponseListener. A failing HTTP status reports
 * the message parsed from the error body. An HTTP success still goes through
 * SignupResponse.isSuccessful() before onSuccess, and a transport error passes the raw Throwable
 * on.
 */
package com.dalnedex.auth;

import retrofit2.Callback;
import retrofit2.Response;

import com.dalnedex.models.SignupResponse;
import com.dalnedex.models.SignupResponseListener;

public final class SignupCallback implements Callback<SignupResponse> {
    final SignupResponseListener listener;

    public SignupCallback(final SignupResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(final Response<SignupResponse> response) {
        if (!response.rawResponse.isSuccessful()) {
            try {
                // the error body carries a SignupResponse with the failure message
                final SignupResponse errorResponse = SignupResponse.fromJson(response.errorBody.string());
                listener.onFailure(errorResponse.getMessage());
            } catch (final Exception ex) {
                // If reading or parsing the error body throws, a fixed retry message goes out
                // instead, so the listener still hears of the failure.
                listener.onFailure("Signup request failed. Please try again later.");
            }
            return;
        }
        final SignupResponse rsp = response.body;
        if (rsp.isSuccessful()) {
            listener.onSuccess();
        } else {
            listener.onFailure(rsp.getMessage());
        }
    }

    @Override
    public void onFailure(final Throwable t) {
        listener.onFailure(t);
    }
}
