// Stands in for OkHttp's OkHttpClient: runs a request through the interceptors, then over HttpURLConnection.
package okhttp3;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class OkHttpClient {

    /** The interceptors, in the order they run. */
    public final List<Interceptor> interceptors;

    public OkHttpClient() {
        this(new Builder());
    }

    public OkHttpClient(Builder builder) {
        this.interceptors = Collections.unmodifiableList(new ArrayList<>(builder.interceptors));
    }

    /** Runs the request through every interceptor and returns the answer. */
    public Response execute(Request request) throws IOException {
        return new okhttp3.internal.http.RealInterceptorChain(this, 0, request).proceed(request);
    }

    /** Sends the request over HTTP. */
    public Response sendRequest(Request request) throws IOException {
        // Nothing runs between the interceptors and this connection, so OkHttp's retry, cache and
        // bridge steps are absent and HttpURLConnection's own defaults apply.
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url.toString()).openConnection();
        try {
            connection.setRequestMethod(request.method);
            connection.setUseCaches(false);
            connection.setInstanceFollowRedirects(true);
            List<String> pairs = request.headers.pairs;
            for (int i = 0; i < pairs.size(); i += 2) {
                connection.addRequestProperty(pairs.get(i), pairs.get(i + 1));
            }
            if (request.body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", request.contentType);
                connection.setFixedLengthStreamingMode(request.body.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.body);
                }
            }
            int code = connection.getResponseCode();
            List<String> headerPairs = new ArrayList<>();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null) {
                    for (String value : header.getValue()) {
                        headerPairs.add(header.getKey());
                        headerPairs.add(value);
                    }
                }
            }
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String text = "";
            if (in != null) {
                try (InputStream stream = in) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = stream.read(buffer)) != -1; ) {
                        bytes.write(buffer, 0, n);
                    }
                    // The body is always decoded as UTF-8, whatever charset the Content-Type
                    // names, whereas OkHttp's string() honours that charset.
                    text = bytes.toString(StandardCharsets.UTF_8);
                }
            }
            return new Response(code, connection.getResponseMessage(), new Headers(headerPairs), new ResponseBody(text));
        } finally {
            connection.disconnect();
        }
    }

    public static final class Builder {
        /** The interceptors to add. */
        public final List<Interceptor> interceptors = new ArrayList<>();
    }
}
