// Stand-in for the local object cache: keeps each value as a JSON file (Gson) in the app's cache folder.
package com.anupcowkur.reservoir;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Reservoir {

    private static final Gson gson = new Gson();
    private static final ExecutorService writer = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "object-cache");
        thread.setDaemon(true);
        return thread;
    });
    private static File folder;

    private Reservoir() {
    }

    /** Opens the cache folder inside the app's cache dir. */
    public static synchronized void init(Context context) throws IOException {
        // There is no size cap or eviction, unlike the library, whose init takes a maximum cache
        // size.
        File dir = new File(context.getCacheDir(), "object-cache");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        folder = dir;
    }

    /** Whether a value is stored under the key. */
    public static boolean contains(String key) throws IOException {
        return file(key).isFile();
    }

    /** The value stored under the key, read as the given type. */
    public static <T> T get(String key, Type type) throws IOException {
        String json = new String(Files.readAllBytes(file(key).toPath()), StandardCharsets.UTF_8);
        return gson.fromJson(json, type);
    }

    /** Stores the value in the background, then tells the callback on the main thread. */
    public static void putAsync(final String key, final Object value, final ReservoirPutCallback callback) {
        writer.execute(new Runnable() {
            @Override
            public void run() {
                Exception failure = null;
                try {
                    File target = file(key);
                    File temp = new File(target.getPath() + ".tmp");
                    Files.write(temp.toPath(), gson.toJson(value).getBytes(StandardCharsets.UTF_8));
                    if (!temp.renameTo(target)) {
                        throw new IOException("Cannot write " + target);
                    }
                } catch (Exception e) {
                    failure = e;
                }
                if (callback != null) {
                    final Exception result = failure;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (result == null) {
                                callback.onSuccess();
                            } else {
                                callback.onFailure(result);
                            }
                        }
                    });
                }
            }
        });
    }

    private static synchronized File file(String key) throws IOException {
        if (folder == null) {
            throw new IOException("Cache not initialised");
        }
        return new File(folder, URLEncoder.encode(key, "UTF-8"));
    }
}
