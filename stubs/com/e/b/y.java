// Stand-in for the image loader's request creator: one image URL to load into a target.
package com.e.b;

import android.graphics.Bitmap;
import android.net.Uri;

public class y {

    public final u a;
    public final x.a_2 b;
    public boolean d_3;
    public int g;
    public int h;
    public Object j;

    y(u picasso, Uri uri) {
        a = picasso;
        b = new x.a_2(uri);
    }

    /** Builds the request (its start time goes only to the caller's own timing). */
    public x a(long started) {
        return b.b();
    }

    /** Loads the image (from the memory cache, else over HTTP) and hands it to the target on the main thread. */
    public void a(ad target) {
        if (!b.a()) {
            return;
        }
        x request = a(System.nanoTime());
        String key = ah.a(request, new StringBuilder());
        Bitmap cached = a.b(key);
        if (cached != null) {
            target.a(cached);
            return;
        }
        k action = new k(a, request, g, h, j, key);
        action.target = target;
        a.b(action);
    }
}
