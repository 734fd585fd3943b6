/*
 * Retrofit calls for accounts: password or social login, fetching the current user by token,
 * signup, and activation by verification token.
 */
package com.dalnedex.services;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

import com.dalnedex.models.SignupResponse;
import com.dalnedex.models.SignupUserRequest;
import com.dalnedex.models.SocialLoginRequest;
import com.dalnedex.models.User;

public interface UserService {

    /**
     * Email and password are sent as form-encoded fields in the request body rather than through
     * the body converter, so they never appear in the URL.
     */
    @FormUrlEncoded
    @POST("/api/rest/users/@xauthlogin")
    Call<User> authenticate(@Field("email") String email, @Field("password") String password);

    /**
     * The social login request object is serialized by the configured converter, unlike the form
     * fields used for password login.
     */
    @POST("/api/rest/users/@xsociallogin")
    Call<User> socialLogin(@Body SocialLoginRequest socialLoginRequest);

    @GET("/api/rest/users/@me")
    Call<User> getUser(@Header("x-auth-token") String xAuthToken);

    @POST("/api/rest/users/signup")
    Call<SignupResponse> signup(@Body SignupUserRequest user);

    /**
     * Activation carries no auth token; the verification token in the path is the only credential
     * sent.
     */
    @GET("/api/rest/users/activate/{verificationToken}")
    Call<User> activateUser(@Path("verificationToken") String verificationToken);

}
