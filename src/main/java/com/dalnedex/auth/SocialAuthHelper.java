/*
 * Sends a social login request through the shared UserService and relays the outcome to an
 * AuthResponseListener. A non-success HTTP status or a transport error becomes a
 * SOCIAL_LOGIN_FAILURE AuthException, passed to onFailure with null as the first argument. On
 * success the returned User goes to onSuccess, after a non-blank photo URL from the request
 * replaces its own.
 */
package com.dalnedex.auth;

import android.accounts.AuthenticatorException;

import retrofit2.Callback;
import retrofit2.Response;

import com.dalnedex.models.AuthException;
import com.dalnedex.models.AuthResponseListener;
import com.dalnedex.models.SocialLoginRequest;
import com.dalnedex.models.User;
import com.dalnedex.services.UserService;
import com.dalnedex.util.ApiClient;
import com.dalnedex.util.StringUtils;

public final class SocialAuthHelper {
    /**
     * Built once when the class loads. Being public and non-final, it can be reassigned, and every
     * later socialLogin call then uses the new service.
     */
    public static UserService userService = ApiClient.create(UserService.class);

    public static void socialLogin(final SocialLoginRequest request, final AuthResponseListener listener) {
        userService.socialLogin(request).enqueue(new Callback<User>() {
            @Override
            public void onResponse(final Response<User> response) {
                // the raw HTTP response did not succeed; its message is passed on
                if (!response.rawResponse.isSuccessful()) {
                    final AuthException ex = new AuthException(AuthException.FailureType.SOCIAL_LOGIN_FAILURE,
                            response.rawResponse.message, new AuthenticatorException());
                    listener.onFailure(null, ex);
                    return;
                }
                final User user = response.body;
                final String photoUrl = request.photoUrl;
                if (!StringUtils.isBlank(photoUrl)) {
                    user.setPhotoUrl(photoUrl);
                }
                listener.onSuccess(user);
            }

            @Override
            public void onFailure(final Throwable t) {
                final AuthException ex = new AuthException(AuthException.FailureType.SOCIAL_LOGIN_FAILURE,
                        t.getMessage(), t);
                listener.onFailure(null, ex);
            }
        });
    }
}
