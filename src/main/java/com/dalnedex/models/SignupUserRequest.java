/*
 * Holds the four sign-up fields, which are set once in the constructor; the class has no getter,
 * so nothing reads them back through it.
 */
package com.dalnedex.models;

/**
 * What the app sends to sign up with an e-mail address and a password.
 */
public class SignupUserRequest {

    private String firstName;
    private String lastName;
    private String email;
    private String password;

    public SignupUserRequest(String firstName, String lastName, String email, String password) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.password = password;
    }
}
