/*
 * Declares a Retrofit GET to the checkout trial endpoint. It authenticates with the user's token,
 * and the reply arrives as an untyped map.
 */
package com.dalnedex.services;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

import java.util.Map;

public interface CheckoutService {

    @GET("/api/rest/checkout/@trypremium")
    Call<Map> tryPremium(@Header("x-auth-token") String xAuthToken);

}
