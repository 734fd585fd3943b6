// Stand-in for a Facebook access token; the Facebook sign-in is not rebuilt.
package com.facebook;

/**
 * Holds only the token string, unlike the Facebook SDK's AccessToken, which also carries the
 * application id, user id, permissions and expiry.
 */
public class AccessToken {

    /** The token string. */
    public final String token;

    public AccessToken(String token) {
        this.token = token;
    }
}
