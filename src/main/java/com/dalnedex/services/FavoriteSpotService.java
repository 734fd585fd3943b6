/*
 * Retrofit calls for the signed-in user's favorite spots: list them, add one and delete one, each
 * carrying the user's token in the x-auth-token header.
 */
package com.dalnedex.services;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

import com.dalnedex.models.FavoriteSpot;

import java.util.List;

public interface FavoriteSpotService {

    @GET("api/rest/spots/favorites?@profile=LATLON")
    Call<List<FavoriteSpot>> getSpots(@Header("x-auth-token") String xAuthToken);

    @POST("/api/rest/spots/favorites")
    Call<Void> addSpot(@Header("x-auth-token") String xAuthToken, @Body FavoriteSpot favoriteSpot);

    /**
     * The spot is named by its friendly URL, the same key FavoriteSpotRepository uses for
     * messaging topics.
     */
    @DELETE("api/rest/spots/favorites/{friendlyUrl}")
    Call<Void> deleteSpot(@Header("x-auth-token") String xAuthToken, @Path("friendlyUrl") String friendlyUrl);

}
