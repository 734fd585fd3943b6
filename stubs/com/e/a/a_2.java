// Stand-in for the image loader's shared in-memory bitmap cache (one LRU for the whole process).
package com.e.a;

import android.graphics.Bitmap;
import android.util.LruCache;

public final class a_2 {

    public static final a_2 a = new a_2();

    private final LruCache<String, Bitmap> bitmaps =
            new LruCache<String, Bitmap>((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    private a_2() {
    }

    /** The cached bitmap for a key, or null. */
    public Bitmap a(String key) {
        return bitmaps.get(key);
    }

    public void a(String key, Bitmap bitmap) {
        bitmaps.put(key, bitmap);
    }

    /** Drops the entry cached for an image URI. */
    public void b(String uri) {
        bitmaps.remove(uri);
    }
}
