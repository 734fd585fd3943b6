// Stands in for OkHttp's Interceptor.
package okhttp3;

import java.io.IOException;

public interface Interceptor {
    Response intercept(okhttp3.internal.http.RealInterceptorChain chain) throws IOException;
}
