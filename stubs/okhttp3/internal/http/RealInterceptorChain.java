// Stands in for OkHttp's interceptor chain: the request so far and the step that proceeds with it.
package okhttp3.internal.http;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public final class RealInterceptorChain {

    public final Request request;
    private final OkHttpClient client;
    private final int index;

    public RealInterceptorChain(OkHttpClient client, int index, Request request) {
        this.client = client;
        this.index = index;
        this.request = request;
    }

    /** Hands the request to the next interceptor, or sends it when none is left. */
    public Response proceed(Request request) throws IOException {
        // Nothing checks that each interceptor calls proceed exactly once, which OkHttp's chain
        // enforces.
        if (index < client.interceptors.size()) {
            return client.interceptors.get(index).intercept(new RealInterceptorChain(client, index + 1, request));
        }
        return client.sendRequest(request);
    }
}
