/*
 * Retrofit calls that fetch or delete one spot by its friendly URL, both authenticated with the
 * x-auth-token header.
 */
package com.dalnedex.services;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

import com.dalnedex.models.Spot;

public interface SpotService {

    @GET("api/rest/spots/{friendlyUrl}")
    Call<Spot> getSpot(@Header("x-auth-token") String xAuthToken, @Path("friendlyUrl") String url);

    /**
     * The delete call still declares a Spot result type, so the caller can read back whatever body
     * the server returns.
     */
    @DELETE("api/rest/spots/{friendlyUrl}")
    Call<Spot> deleteSpot(@Header("x-auth-token") String xAuthToken, @Path("friendlyUrl") String url);

}
