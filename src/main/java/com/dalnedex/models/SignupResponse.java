/*
 * Parses a sign-up answer with Gson. A missing "successful" key leaves the field false, and a
 * missing message leaves it null.
 */
package com.dalnedex.models;

import com.google.gson.Gson;

/**
 * The server's answer to a sign-up, also sent as the error body of a failed one.
 */
public class SignupResponse {

    private boolean successful;
    private String message;

    public static SignupResponse fromJson(String json) {
        return new Gson().fromJson(json, SignupResponse.class);
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccessful() {
        return successful;
    }
}
