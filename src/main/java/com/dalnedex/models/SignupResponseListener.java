/*
 * The three outcomes of a sign-up request, each reported through its own callback: success, a
 * refusal with the server's message, or an error.
 */
package com.dalnedex.models;

public interface SignupResponseListener {
    public void onSuccess();

    /**
     * The server refused the sign-up; the message says why.
     */
    public void onFailure(String message);

    /**
     * The request did not reach the server or its answer could not be read.
     */
    public void onFailure(Throwable t);
}
