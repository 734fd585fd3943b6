package com.dalnedex.services;

import c.b.b_2;
import c.b.f;
import c.b.i;
import c.b.s;

import com.dalnedex.models.Spot;

public interface SpotService {

    @f(a = "api/rest/spots/{friendlyUrl}")
    c.b_2<Spot> getSpot(@i(a = "x-auth-token") String xAuthToken, @s(a = "friendlyUrl") String url);

    /**
     * Same path as getSpot; only the annotation differs, and the body is still read as a Spot.
     */
    @b_2(a = "api/rest/spots/{friendlyUrl}")
    c.b_2<Spot> deleteSpot(@i(a = "x-auth-token") String xAuthToken, @s(a = "friendlyUrl") String url);

}
