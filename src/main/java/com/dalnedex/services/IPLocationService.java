/*
 * Retrofit call for a location that takes no parameters, so the server answers from the request
 * alone.
 */
package com.dalnedex.services;

import retrofit2.Call;
import retrofit2.http.GET;

import com.dalnedex.models.Location;

public interface IPLocationService {

    @GET("api/rest/geolocation/@coordinates")
    Call<Location> getLocation();

}
