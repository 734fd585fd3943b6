// Stands in for Retrofit's OkHttpCall: builds the request, sends it on a background thread, reads the answer.
package c;

import a.ab;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class h<T> implements b_2<T> {

    private static final ExecutorService NETWORK = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "http");
        thread.setDaemon(true);
        return thread;
    });

    private final m retrofit;
    private final n serviceMethod;
    private final Object[] args;

    h(m retrofit, n serviceMethod, Object[] args) {
        this.retrofit = retrofit;
        this.serviceMethod = serviceMethod;
        this.args = args == null ? new Object[0] : args;
    }

    @Override
    public void a(final d<T> callback) {
        NETWORK.execute(() -> {
            l<T> response;
            try {
                ab raw = retrofit.callFactory.a(serviceMethod.a(args));
                response = serviceMethod.a(raw);
            } catch (Throwable t) {
                callback.a(t);
                return;
            }
            callback.a(response);
        });
    }
}
