// Stands in for OkHttp's Request: URL, method, headers and an optional body.
package a;

import java.util.ArrayList;
import java.util.List;

public final class z {

    public final s a_5;
    final String method;
    final r headers;
    final String contentType;
    final byte[] body;

    public z(s url, String method, List<String> headerPairs, String contentType, byte[] body) {
        this.a_5 = url;
        this.method = method;
        this.headers = new r(headerPairs);
        this.contentType = contentType;
        this.body = body;
    }

    /** A builder that starts as a copy of this request. */
    public a_2 a() {
        return new a_2(this);
    }

    public static final class a_2 {
        private final z request;
        private final List<String> headerPairs;

        a_2(z request) {
            this.request = request;
            this.headerPairs = new ArrayList<>(request.headers.pairs);
        }

        /** Adds a header. */
        public a_2 b(String name, String value) {
            headerPairs.add(name);
            headerPairs.add(value);
            return this;
        }

        public z a() {
            return new z(request.a_5, request.method, headerPairs, request.contentType, request.body);
        }
    }
}
