/*
 * Unchecked exception that carries a FailureType telling callers which kind of authentication
 * failure happened.
 */
package com.dalnedex.models;

public class AuthException extends RuntimeException {

    public final FailureType failureType ;

    public enum FailureType {ACCESS_DENIED, SOCIAL_LOGIN_FAILURE, EMAIL_NOT_PROVIDED};

    /**
     * With only a failure type given, the exception's message and cause are null.
     */
    public AuthException(FailureType failureType) {
        this.failureType = failureType;
    }

    public AuthException(FailureType failureType, String message, Throwable cause) {
        super(message, cause);
        this.failureType = failureType;
    }
}
