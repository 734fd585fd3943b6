package com.dalnedex.services;

import c.b.f;
import c.b.i;
import c.b.t;
import c.b_2;

import com.dalnedex.models.SpotSuggestion;

import java.util.List;

public interface SpotSuggestionService {

    /**
     * The query text goes in "q"; the path caps suggestions at 10.
     */
    @f(a = "api/rest/spots/@autocomplete?@profile=LATLON&limit=10")
    b_2<List<SpotSuggestion>> getSpots(@i(a = "x-auth-token") String xAuthToken, @t(a = "q") String query);

}
