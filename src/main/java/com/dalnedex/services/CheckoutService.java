package com.dalnedex.services;

import c.b.f;
import c.b.i;
import c.b_2;

import java.util.Map;

public interface CheckoutService {

    /**
     * Sends the auth token as the "x-auth-token" header and reads the body as an untyped map.
     */
    @f(a = "/api/rest/checkout/@trypremium")
    b_2<Map> tryPremium(@i(a = "x-auth-token") String xAuthToken);

}
