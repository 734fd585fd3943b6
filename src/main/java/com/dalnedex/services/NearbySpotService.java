/*
 * Retrofit call for up to 30 spots near a coordinate, authenticated with the user's token.
 */
package com.dalnedex.services;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

import com.dalnedex.models.NearbySpot;

import java.util.List;

public interface NearbySpotService {

    /**
     * lat and lon are appended after the fixed query, e.g. 47.5 and 8.2 add &lat=47.5&lon=8.2.
     */
    @GET("api/rest/spots/@nearby?@profile=LATLON&limit=30")
    Call<List<NearbySpot>> getSpots(@Header("x-auth-token") String xAuthToken, @Query("lat") double latitude, @Query("lon") double longitude);

}
