// Stands in for OkHttp's Request: URL, method, headers and an optional body.
package okhttp3;

import java.util.ArrayList;
import java.util.List;

public final class Request {

    public final HttpUrl url;
    final String method;
    final Headers headers;
    final String contentType;
    final byte[] body;

    public Request(HttpUrl url, String method, List<String> headerPairs, String contentType, byte[] body) {
        this.url = url;
        this.method = method;
        this.headers = new Headers(headerPairs);
        this.contentType = contentType;
        this.body = body;
    }

    /** A builder that starts as a copy of this request. */
    public Builder newBuilder() {
        return new Builder(this);
    }

    public static final class Builder {
        private final Request request;
        private final List<String> headerPairs;

        Builder(Request request) {
            this.request = request;
            this.headerPairs = new ArrayList<>(request.headers.pairs);
        }

        /** Adds a header. */
        public Builder addHeader(String name, String value) {
            headerPairs.add(name);
            headerPairs.add(value);
            return this;
        }

        public Request build() {
            return new Request(request.url, request.method, headerPairs, request.contentType, request.body);
        }
    }
}
