package com.dalnedex.services;

import c.b.a_2;
import c.b.c_2;
import c.b.e;
import c.b.f;
import c.b.i;
import c.b.o;
import c.b.s;
import c.b_2;

import com.dalnedex.models.SignupResponse;
import com.dalnedex.models.SignupUserRequest;
import com.dalnedex.models.SocialLoginRequest;
import com.dalnedex.models.User;

public interface UserService {

    /**
     * The only call here that takes credentials as separate named fields; the others send a whole
     * request object.
     */
    @e
    @o(a = "/api/rest/users/@xauthlogin")
    b_2<User> authenticate(@c_2(a = "email") String email, @c_2(a = "password") String password);

    @o(a = "/api/rest/users/@xsociallogin")
    b_2<User> socialLogin(@a_2 SocialLoginRequest socialLoginRequest);

    /**
     * Needs the login token; the login, signup and activate calls send none.
     */
    @f(a = "/api/rest/users/@me")
    b_2<User> getUser(@i(a = "x-auth-token") String xAuthToken);

    @o(a = "/api/rest/users/signup")
    b_2<SignupResponse> signup(@a_2 SignupUserRequest user);

    /**
     * The verification token is a path segment, not the x-auth-token header.
     */
    @f(a = "/api/rest/users/activate/{verificationToken}")
    b_2<User> activateUser(@s(a = "verificationToken") String verificationToken);

}
