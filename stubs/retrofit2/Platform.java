// Stands in for Retrofit's Platform (Android): main-thread callbacks.
package retrofit2;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.concurrent.Executor;

public class Platform {

    /**
     * This is always the Android variant, whereas Retrofit picks its platform by probing for
     * Android classes.
     */
    private static final Platform PLATFORM = new Platform();

    public static Platform get() {
        return PLATFORM;
    }

    /** True for an interface's default method, which the proxy runs as written. */
    public boolean isDefaultMethod(Method method) {
        return method.isDefault();
    }

    /** Runs tasks on the main thread. */
    public Executor defaultCallbackExecutor() {
        return task -> new Handler(Looper.getMainLooper()).post(task);
    }

    /** The call adapter factory that delivers callbacks through the executor. */
    public ExecutorCallAdapterFactory defaultCallAdapterFactory(Executor callbackExecutor) {
        return new ExecutorCallAdapterFactory(callbackExecutor);
    }
}
