// Stands in for Retrofit's executor call adapter factory: callbacks run on the given executor.
package c;

import java.util.concurrent.Executor;

public final class g {

    private final Executor callbackExecutor;

    g(Executor callbackExecutor) {
        this.callbackExecutor = callbackExecutor;
    }

    /** Wraps a call so that its callback runs on the executor. */
    <T> b_2<T> a(final b_2<T> call) {
        return callback -> call.a(new d<T>() {
            @Override
            public void a(final l<T> response) {
                callbackExecutor.execute(() -> callback.a(response));
            }

            @Override
            public void a(final Throwable t) {
                callbackExecutor.execute(() -> callback.a(t));
            }
        });
    }
}
