// Stand-in for the image loader's request: the image URI.
package com.e.b;

import android.net.Uri;

public final class x {

    private static int nextId;

    public final Uri a;
    final int id;

    x(Uri uri) {
        a = uri;
        synchronized (x.class) {
            id = ++nextId;
        }
    }

    /** A short name for log lines. */
    public String b() {
        return "[R" + id + "]";
    }

    public static final class a_2 {

        final Uri uri;
        public int o;

        a_2(Uri uri) {
            this.uri = uri;
        }

        /** True when there is an image to load. */
        public boolean a() {
            return uri != null;
        }

        x b() {
            return new x(uri);
        }
    }
}
