/*
 * Retrofit call for spot autocomplete: the user's text goes in q, and the server is asked for at
 * most 10 matches in the LATLON profile.
 */
package com.dalnedex.services;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

import com.dalnedex.models.SpotSuggestion;

import java.util.List;

public interface SpotSuggestionService {

    @GET("api/rest/spots/@autocomplete?@profile=LATLON&limit=10")
    Call<List<SpotSuggestion>> getSpots(@Header("x-auth-token") String xAuthToken, @Query("q") String query);

}
