// Stands in for Retrofit: base URL, HTTP client, converter and call adapter shared by the service proxies.
package c;

import a.s;
import a.w;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class m {

    /** Load every service method when the proxy is made. */
    public final boolean f;

    final w callFactory;
    final s baseUrl;
    final List<e> converterFactories;
    final List<g> adapterFactories;
    private final Map<Method, n> methods = new ConcurrentHashMap<>();

    public m(w callFactory, s baseUrl, List<e> converterFactories, List<g> adapterFactories,
             Executor callbackExecutor, boolean validateEagerly) {
        this.callFactory = callFactory;
        this.baseUrl = baseUrl;
        this.converterFactories = new ArrayList<>(converterFactories);
        this.adapterFactories = new ArrayList<>(adapterFactories);
        this.f = validateEagerly;
    }

    /** Reads one service method's annotations, once. */
    public n a(Method method) {
        return methods.computeIfAbsent(method, key -> new n(this, key));
    }

    public static final class a_2 {
        public j a = j.a();
        public w b;
        public s c_4;
        public final List<e> d = new ArrayList<>();
        public final List<g> e = new ArrayList<>();
        public Executor f;
        public boolean g;
    }
}
