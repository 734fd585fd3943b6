// Stands in for Retrofit's ServiceMethod: one service method's annotations, turned into requests.
package c;

import a.ab;
import a.z;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class n {

    /** Characters a path value keeps as they are; the rest are percent-encoded. */
    private static final String PATH_SAFE = "-._~!$'()*,;=@&";

    private final m retrofit;
    private final String httpMethod;
    private final String path;
    private final boolean formEncoded;
    private final Type responseType;
    private final Annotation[][] parameterAnnotations;

    n(m retrofit, Method method) {
        this.retrofit = retrofit;
        String verb = null;
        String relative = null;
        boolean form = false;
        for (Annotation annotation : method.getAnnotations()) {
            if (annotation instanceof c.b.f) {
                verb = "GET";
                relative = ((c.b.f) annotation).a();
            } else if (annotation instanceof c.b.o) {
                verb = "POST";
                relative = ((c.b.o) annotation).a();
            } else if (annotation instanceof c.b.b_2) {
                verb = "DELETE";
                relative = ((c.b.b_2) annotation).a();
            } else if (annotation instanceof c.b.e) {
                form = true;
            }
        }
        if (verb == null) {
            throw new IllegalArgumentException("No HTTP method annotation on " + method);
        }
        Type returnType = method.getGenericReturnType();
        if (!(returnType instanceof ParameterizedType) || ((ParameterizedType) returnType).getRawType() != b_2.class) {
            throw new IllegalArgumentException("Service methods must return b_2<T>: " + method);
        }
        this.httpMethod = verb;
        this.path = relative;
        this.formEncoded = form;
        this.responseType = ((ParameterizedType) returnType).getActualTypeArguments()[0];
        this.parameterAnnotations = method.getParameterAnnotations();
    }

    /** Builds the request for one call's arguments. */
    z a(Object[] args) {
        String relative = path;
        StringBuilder query = new StringBuilder();
        List<String> headers = new ArrayList<>();
        StringBuilder form = new StringBuilder();
        String json = null;
        for (int p = 0; p < parameterAnnotations.length; p++) {
            Object value = args[p];
            for (Annotation annotation : parameterAnnotations[p]) {
                if (annotation instanceof c.b.i) {
                    if (value != null) {
                        headers.add(((c.b.i) annotation).a());
                        headers.add(String.valueOf(value));
                    }
                } else if (annotation instanceof c.b.s) {
                    if (value == null) {
                        throw new IllegalArgumentException("Path value \"" + ((c.b.s) annotation).a() + "\" is null.");
                    }
                    relative = relative.replace("{" + ((c.b.s) annotation).a() + "}", encodePathValue(String.valueOf(value)));
                } else if (annotation instanceof c.b.t) {
                    if (value != null) {
                        query.append('&').append(encode(((c.b.t) annotation).a())).append('=')
                                .append(encode(String.valueOf(value)));
                    }
                } else if (annotation instanceof c.b.c_2) {
                    if (value != null) {
                        if (form.length() > 0) {
                            form.append('&');
                        }
                        form.append(URLEncoder.encode(((c.b.c_2) annotation).a(), StandardCharsets.UTF_8)).append('=')
                                .append(URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8));
                    }
                } else if (annotation instanceof c.b.a_2) {
                    json = retrofit.converterFactories.get(0).a(value);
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
        return new z(retrofit.baseUrl.c(relative), httpMethod, headers, contentType, body);
    }

    /** Makes the response: the converted body for a 2xx status, else the error body. */
    <T> l<T> a(ab raw) {
        if (!raw.a()) {
            return new l<>(raw, null, raw.g);
        }
        T body = null;
        if (responseType != Void.class && raw.c != 204 && raw.c != 205) {
            @SuppressWarnings("unchecked")
            T converted = (T) retrofit.converterFactories.get(0).a(responseType, raw.g.d());
            body = converted;
        }
        return new l<>(raw, body, null);
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8).replace("+", "%20");
    }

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
