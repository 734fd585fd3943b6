// Stands in for Retrofit's OkHttpCall: builds the request, sends it on a background thread, reads the answer.
package retrofit2;


import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class OkHttpCall<T> implements Call<T> {

    private static final ExecutorService NETWORK = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "http");
        thread.setDaemon(true);
        return thread;
    });

    private final Retrofit retrofit;
    private final ServiceMethod serviceMethod;
    private final Object[] args;

    OkHttpCall(Retrofit retrofit, ServiceMethod serviceMethod, Object[] args) {
        this.retrofit = retrofit;
        this.serviceMethod = serviceMethod;
        this.args = args == null ? new Object[0] : args;
    }

    @Override
    public void enqueue(final Callback<T> callback) {
        // Each enqueue sends the request again, whereas Retrofit's call throws
        // IllegalStateException when enqueued twice.
        NETWORK.execute(() -> {
            Response<T> response;
            try {
                okhttp3.Response raw = retrofit.callFactory.execute(serviceMethod.toRequest(args));
                response = serviceMethod.parseResponse(raw);
            } catch (Throwable t) {
                callback.onFailure(t);
                return;
            }
            callback.onResponse(response);
        });
    }
}
