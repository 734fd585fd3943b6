// Stand-in for the instance-id token store; the Firebase services are not rebuilt.
package com.google.firebase.iid;

public final class Store {

    private Store() {
    }

    /** A stored token and the version it was made under. */
    public static final class Token {

        public final String token;
        final String version;

        Token(String token, String version) {
            this.token = token;
            this.version = version;
        }

        /** Whether the token needs a refresh for the given version. */
        public boolean needsRefresh(String currentVersion) {
            return !currentVersion.equals(version);
        }
    }
}
