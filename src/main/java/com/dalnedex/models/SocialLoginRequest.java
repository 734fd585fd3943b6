/*
 * Filled field by field through setters before a social sign-in, as AppHarness does. A field that
 * is never set stays null; AppHarness, for example, leaves userId and photoUrl unset. photoUrl is
 * public while the other fields are private, and the class has no getters.
 */
package com.dalnedex.models;

/**
 * What the app sends to sign in with a social account: the provider ("fb" or "gp"), its access
 * token and the account's id, name, e-mail and optional photo URL.
 */
public class SocialLoginRequest {

    private String provider;
    private String accessToken;
    private String userId;
    private String firstName;
    private String lastName;
    private String email;
    public String photoUrl;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
