// Stands in for OkHttp's Interceptor.
package a;

import java.io.IOException;

public interface t {
    ab a(a.a.c.g chain) throws IOException;
}
