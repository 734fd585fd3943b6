package com.dalnedex.services;

import c.b.f;
import c.b.i;
import c.b.s;
import c.b_2;

import com.dalnedex.models.ForecastDailyAverage;
import com.dalnedex.models.MobileForecast;
import com.dalnedex.models.WindDailyAverage;

import java.util.List;

@SuppressWarnings({"unused", "RedundantVoid"})
public interface ForecastService {

    @f(a = "api/rest/spots/{friendlyUrl}/mobileforecast")
    b_2<MobileForecast> getForecast(@i(a = "x-auth-token") String xAuthToken, @s(a = "friendlyUrl") String friendlyUrl);

    // Unlike getForecast, this call and the next send no "x-auth-token" header.
    @f(a = "api/rest/spots/{friendlyUrl}/forecastdailyaverage")
    b_2<ForecastDailyAverage> getForecastDailyAverage(@s(a = "friendlyUrl") String friendlyUrl);

    // Several spots travel as one string in a single path segment, so the caller builds that
    // string.
    @f(a = "api/rest/spots/winddailyaverage/{friendlyUrls}")
    b_2<List<WindDailyAverage>> getWindDailyAverage(@s(a = "friendlyUrls") String spotFriendlyUrls);
}
