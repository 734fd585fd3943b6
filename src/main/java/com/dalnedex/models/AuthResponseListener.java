/*
 * Callback pair for an authentication attempt; onFailure also receives the user involved.
 */
package com.dalnedex.models;

public interface AuthResponseListener {
    public void onSuccess(User user);

    public void onFailure(User user, AuthException e);
}
