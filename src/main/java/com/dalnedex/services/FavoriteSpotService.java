package com.dalnedex.services;

import c.b.a_2;
import c.b.f;
import c.b.i;
import c.b.o;
import c.b.s;
import c.b_2;

import com.dalnedex.models.FavoriteSpot;

import java.util.List;

public interface FavoriteSpotService {

    /**
     * The LATLON profile is fixed in the path, so callers cannot choose another profile.
     */
    @f(a = "api/rest/spots/favorites?@profile=LATLON")
    b_2<List<FavoriteSpot>> getSpots(@i(a = "x-auth-token") String xAuthToken);

    @o(a = "/api/rest/spots/favorites")
    b_2<Void> addSpot(@i(a = "x-auth-token") String xAuthToken, @a_2 FavoriteSpot favoriteSpot);

    /**
     * The friendly URL fills the path segment of the spot to delete.
     */
    @c.b.b_2(a = "api/rest/spots/favorites/{friendlyUrl}")
    b_2<Void> deleteSpot(@i(a = "x-auth-token") String xAuthToken, @s(a = "friendlyUrl") String friendlyUrl);

}
