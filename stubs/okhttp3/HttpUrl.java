// Stands in for OkHttp's HttpUrl: a parsed http(s) URL.
package okhttp3;

import java.net.URI;
import java.util.Arrays;
import java.util.List;

public final class HttpUrl {

    /** The path segments; a URL ending in "/" has an empty last segment. */
    public final List<String> pathSegments;

    final URI uri;

    private HttpUrl(URI uri) {
        this.uri = uri;
        String path = uri.getRawPath();
        if (path == null || path.isEmpty()) {
            path = "/";
        }
        // Segments come from the raw path, so percent escapes stay encoded, unlike OkHttp's
        // decoded pathSegments().
        this.pathSegments = Arrays.asList(path.substring(1).split("/", -1));
    }

    /** Parses an http or https URL; null when it is not one. */
    public static HttpUrl parse(String url) {
        try {
            URI uri = new URI(url);
            String scheme = uri.getScheme();
            if (uri.getHost() == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
                return null;
            }
            return new HttpUrl(uri);
        } catch (Exception e) {
            return null;
        }
    }

    /** Resolves a link against this URL: a leading "/" starts from the host root. */
    public HttpUrl resolve(String link) {
        // A link that java.net.URI cannot parse throws here, where OkHttp's resolve returns null.
        return new HttpUrl(uri.resolve(link));
    }

    @Override
    public String toString() {
        return uri.toString();
    }
}
