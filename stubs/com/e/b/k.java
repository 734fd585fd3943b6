// Stand-in for the image loader's fetch action: loads one image over HTTP into the memory cache.
package com.e.b;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class k implements Runnable {

    final u picasso;
    final x request;
    final String key;
    ad target;

    public k(u picasso, x request, int memoryPolicy, int networkPolicy, Object tag, String key) {
        this.picasso = picasso;
        this.request = request;
        this.key = key;
    }

    @Override
    public void run() {
        final Bitmap bitmap;
        try {
            bitmap = load();
        } catch (IOException e) {
            Log.w("ImageLoader", "Could not load " + request.a + ": " + e.getMessage());
            return;
        }
        if (bitmap == null) {
            return;
        }
        picasso.g.a(key, bitmap);
        if (picasso.n) {
            ah.a("Dispatcher", "completed", request.b(), "from " + u.d.NETWORK);
        }
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    target.a(bitmap);
                }
            });
        }
    }

    private Bitmap load() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.a.toString()).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code >= 300) {
                throw new IOException("HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } finally {
            connection.disconnect();
        }
    }
}
