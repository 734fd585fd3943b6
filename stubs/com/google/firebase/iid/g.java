// Stand-in for the instance-id token store; the Firebase services are not rebuilt.
package com.google.firebase.iid;

public final class g {

    private g() {
    }

    /** A stored token and the version it was made under. */
    public static final class a_2 {

        public final String a;
        final String version;

        a_2(String token, String version) {
            this.a = token;
            this.version = version;
        }

        /** Whether the token needs a refresh for the given version. */
        public boolean b(String currentVersion) {
            return !currentVersion.equals(version);
        }
    }
}
