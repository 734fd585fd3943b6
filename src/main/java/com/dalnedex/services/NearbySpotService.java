package com.dalnedex.services;

import c.b.f;
import c.b.i;
import c.b.t;
import c.b_2;

import com.dalnedex.models.NearbySpot;

import java.util.List;

public interface NearbySpotService {

    /**
     * The limit in the path fixes the result at 30 spots at most; lat and lon are added as query
     * values.
     */
    @f(a = "api/rest/spots/@nearby?@profile=LATLON&limit=30")
    b_2<List<NearbySpot>> getSpots(@i(a = "x-auth-token") String xAuthToken, @t(a = "lat") double latitude, @t(a = "lon") double longitude);

}
