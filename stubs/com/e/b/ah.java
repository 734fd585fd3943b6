// Stand-in for the image loader's helpers: cache keys and log lines.
package com.e.b;

import android.util.Log;

public final class ah {

    private ah() {
    }

    /** The memory-cache key of a request: its image URI. */
    public static String a(x request, StringBuilder builder) {
        return builder.append(request.a.toString()).toString();
    }

    public static void a(String owner, String verb, String logId, String extras) {
        Log.d("ImageLoader", owner + " " + verb + " " + logId + " " + extras);
    }
}
