// Stand-in for the image loader: fetches image URLs over HTTP on a background thread into a memory cache.
package com.e.b;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class u {

    private static u instance;

    /** The memory cache, keyed by image URI. */
    public final com.e.a.a_2 g = com.e.a.a_2.a;
    /** When set, cache hits and loads are logged. */
    public boolean n;

    private final ExecutorService executor = Executors.newFixedThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "image-loader");
        thread.setDaemon(true);
        return thread;
    });

    private u() {
    }

    public static synchronized u a(Context context) {
        if (instance == null) {
            instance = new u();
        }
        return instance;
    }

    public y a(String url) {
        return new y(this, url == null ? null : Uri.parse(url));
    }

    /** The cached bitmap for a key, or null. */
    public Bitmap b(String key) {
        return g.a(key);
    }

    /** Runs a fetch in the background. */
    public void b(k action) {
        executor.execute(action);
    }

    public enum d {
        MEMORY, NETWORK
    }

    /** Request priorities. */
    public static final class e {
        public static final int a = 1;
    }
}
