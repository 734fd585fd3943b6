// Stands in for Retrofit's Platform (Android): main-thread callbacks.
package c;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.concurrent.Executor;

public class j {

    private static final j PLATFORM = new j();

    public static j a() {
        return PLATFORM;
    }

    /** True for an interface's default method, which the proxy runs as written. */
    public boolean a(Method method) {
        return method.isDefault();
    }

    /** Runs tasks on the main thread. */
    public Executor b() {
        return task -> new Handler(Looper.getMainLooper()).post(task);
    }

    /** The call adapter factory that delivers callbacks through the executor. */
    public g a(Executor callbackExecutor) {
        return new g(callbackExecutor);
    }
}
