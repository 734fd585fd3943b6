/*
 * Retrofit calls for forecast data by spot friendly URL: the full mobile forecast needs the user's
 * token, while the two daily-average calls are sent without one.
 */
package com.dalnedex.services;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

import com.dalnedex.models.ForecastDailyAverage;
import com.dalnedex.models.MobileForecast;
import com.dalnedex.models.WindDailyAverage;

import java.util.List;

@SuppressWarnings({"unused", "RedundantVoid"})
public interface ForecastService {

    @GET("api/rest/spots/{friendlyUrl}/mobileforecast")
    Call<MobileForecast> getForecast(@Header("x-auth-token") String xAuthToken, @Path("friendlyUrl") String friendlyUrl);

    @GET("api/rest/spots/{friendlyUrl}/forecastdailyaverage")
    Call<ForecastDailyAverage> getForecastDailyAverage(@Path("friendlyUrl") String friendlyUrl);

    // Several spots go in one path segment that the caller joins; Retrofit URL-encodes the value
    // because the path is not marked encoded.
    @GET("api/rest/spots/winddailyaverage/{friendlyUrls}")
    Call<List<WindDailyAverage>> getWindDailyAverage(@Path("friendlyUrls") String spotFriendlyUrls);
}
