package com.dalnedex.services;

import c.b.f;
import c.b_2;

import com.dalnedex.models.Location;

public interface IPLocationService {

    /**
     * Sends no auth token and no parameters.
     */
    @f(a = "api/rest/geolocation/@coordinates")
    b_2<Location> getLocation();

}
