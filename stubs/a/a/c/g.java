// Stands in for OkHttp's interceptor chain: the request so far and the step that proceeds with it.
package a.a.c;

import a.ab;
import a.w;
import a.z;

import java.io.IOException;

public final class g {

    public final z c;
    private final w client;
    private final int index;

    public g(w client, int index, z request) {
        this.client = client;
        this.index = index;
        this.c = request;
    }

    /** Hands the request to the next interceptor, or sends it when none is left. */
    public ab a(z request) throws IOException {
        if (index < client.e.size()) {
            return client.e.get(index).a(new g(client, index + 1, request));
        }
        return client.b(request);
    }
}
