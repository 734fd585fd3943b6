// Stand-in for the instance-id constants; the Firebase services are not rebuilt.
package com.google.firebase.iid;

public final class Metadata {

    /** The token format version; a token made under another one is refreshed. */
    public static final String appVersionCode = "1";

    private Metadata() {
    }
}
