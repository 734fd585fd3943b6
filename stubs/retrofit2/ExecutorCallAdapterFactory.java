// Stands in for Retrofit's executor call adapter factory: callbacks run on the given executor.
package retrofit2;

import java.util.concurrent.Executor;

public final class ExecutorCallAdapterFactory {

    private final Executor callbackExecutor;

    ExecutorCallAdapterFactory(Executor callbackExecutor) {
        this.callbackExecutor = callbackExecutor;
    }

    /** Wraps a call so that its callback runs on the executor. */
    <T> Call<T> adapt(final Call<T> call) {
        return callback -> call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(final Response<T> response) {
                callbackExecutor.execute(() -> callback.onResponse(response));
            }

            @Override
            public void onFailure(final Throwable t) {
                callbackExecutor.execute(() -> callback.onFailure(t));
            }
        });
    }
}
