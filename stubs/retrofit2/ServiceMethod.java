// Stands in for Retrofit's ServiceMethod: one service method's annotations, turned into requests.
package retrofit2;

import okhttp3.Request;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class ServiceMethod {

    /** Characters a path value keeps as they are; the rest are percent-encoded. */
    private static final String PATH_SAFE = "-._~!$'()*,;=@&";

    private final Retrofit retrofit;
    private final String httpMethod;
    private final String path;
    private final boolean formEncoded;
    private final Type responseType;
    private final Annotation[][] parameterAnnotations;

    ServiceMethod(Retrofit retrofit, Method method) {
        this.retrofit = retrofit;
        String verb = null;
        String relative = null;
        boolean form = false;
        // Annotations other than these three verbs and @FormUrlEncoded are ignored, and a later
        // verb overrides an earlier one; Retrofit also accepts PUT, PATCH, HEAD and others and
        // rejects a second verb.
        for (Annotation annotation : method.getAnnotations()) {
            if (annotation instanceof retrofit2.http.GET) {
                verb = "GET";
                relative = ((retrofit2.http.GET) annotation).value();
            } else if (annotation instanceof retrofit2.http.POST) {
                verb = "POST";
                relative = ((retrofit2.http.POST) annotation).value();
            } else if (annotation instanceof retrofit2.http.DELETE) {
                verb = "DELETE";
                relative = ((retrofit2.http.DELETE) annotation).value();
            } else if (annotation instanceof retrofit2.http.FormUrlEncoded) {
                form = true;
            }
        }
        if (verb == null) {
            throw new IllegalArgumentException("No HTTP method annotation on " + method);
        }
        Type returnType = method.getGenericReturnType();
        if (!(returnType instanceof ParameterizedType) || ((ParameterizedType) returnType).getRawType() != Call.class) {
            throw new IllegalArgumentException("Service methods must return b_2<T>: " + method);
        }
        this.httpMethod = verb;
        this.path = relative;
        this.formEncoded = form;
        this.responseType = ((ParameterizedType) returnType).getActualTypeArguments()[0];
        this.parameterAnnotations = method.getParameterAnnotations();
    }

    /** Builds the request for one call's arguments. */
    Request toRequest(Object[] args) {
        String relative = path;
        StringBuilder query = new StringBuilder();
        List<String> headers = new ArrayList<>();
        StringBuilder form = new StringBuilder();
        String json = null;
        for (int p = 0; p < parameterAnnotations.length; p++) {
            Object value = args[p];
            for (Annotation annotation : parameterAnnotations[p]) {
                if (annotation instanceof retrofit2.http.Header) {
                    if (value != null) {
                        headers.add(((retrofit2.http.Header) annotation).value());
                        headers.add(String.valueOf(value));
                    }
                } else if (annotation instanceof retrofit2.http.Path) {
                    if (value == null) {
                        throw new IllegalArgumentException("Path value \"" + ((retrofit2.http.Path) annotation).value() + "\" is null.");
                    }
                    // A placeholder that the path lacks leaves the path unchanged here, whereas
                    // Retrofit rejects such a method when parsing it.
                    relative = relative.replace("{" + ((retrofit2.http.Path) annotation).value() + "}", encodePathValue(String.valueOf(value)));
                } else if (annotation instanceof retrofit2.http.Query) {
                    if (value != null) {
                        query.append('&').append(encode(((retrofit2.http.Query) annotation).value())).append('=')
                                .append(encode(String.valueOf(value)));
                    }
                } else if (annotation instanceof retrofit2.http.Field) {
                    // Fields are silently dropped when the method lacks @FormUrlEncoded, a method
                    // that Retrofit refuses when parsing it.
                    if (value != null) {
                        if (form.length() > 0) {
                            form.append('&');
                        }
                        form.append(URLEncoder.encode(((retrofit2.http.Field) annotation).value(), StandardCharsets.UTF_8)).append('=')
                                .append(URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8));
                    }
                } else if (annotation instanceof retrofit2.http.Body) {
                    // A null value is passed to the converter, whereas Retrofit throws
                    // IllegalArgumentException for a null body.
                    json = retrofit.converterFactories.get(0).convert(value);
                }
            }
        }
        if (query.length() > 0) {
            relative += (relative.contains("?") ? query : query.replace(0, 1, "?"));
        }
        String contentType = null;
        byte[] body = null;
        if (json != null) {
            contentType = "application/json; charset=UTF-8";
            body = json.getBytes(StandardCharsets.UTF_8);
        } else if (formEncoded) {
            contentType = "application/x-www-form-urlencoded";
            body = form.toString().getBytes(StandardCharsets.UTF_8);
        }
        return new Request(retrofit.baseUrl.resolve(relative), httpMethod, headers, contentType, body);
    }

    /** Makes the response: the converted body for a 2xx status, else the error body. */
    <T> Response<T> parseResponse(okhttp3.Response raw) {
        if (!raw.isSuccessful()) {
            return new Response<>(raw, null, raw.body);
        }
        T body = null;
        if (responseType != Void.class && raw.code != 204 && raw.code != 205) {
            @SuppressWarnings("unchecked")
            T converted = (T) retrofit.converterFactories.get(0).convert(responseType, raw.body.string());
            body = converted;
        }
        return new Response<>(raw, body, null);
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8).replace("+", "%20");
    }

    /**
     * Only letters, digits and PATH_SAFE stay as they are; Retrofit also keeps other printable
     * ASCII such as ':' and '+', so "a:b" becomes "a%3Ab" here but stays "a:b" there.
     */
    private static String encodePathValue(String value) {
        StringBuilder out = new StringBuilder();
        for (byte b : value.getBytes(StandardCharsets.UTF_8)) {
            char ch = (char) (b & 0xff);
            if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || (ch >= '0' && ch <= '9') || PATH_SAFE.indexOf(ch) >= 0) {
                out.append(ch);
            } else {
                out.append('%').append(String.format("%02X", b & 0xff));
            }
        }
        return out.toString();
    }
}
