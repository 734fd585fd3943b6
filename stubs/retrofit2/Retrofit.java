// Stands in for Retrofit: base URL, HTTP client, converter and call adapter shared by the service proxies.
package retrofit2;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class Retrofit {

    /** Load every service method when the proxy is made. */
    public final boolean validateEagerly;

    final OkHttpClient callFactory;
    final HttpUrl baseUrl;
    final List<Converter> converterFactories;
    final List<ExecutorCallAdapterFactory> adapterFactories;
    private final Map<Method, ServiceMethod> methods = new ConcurrentHashMap<>();

    public Retrofit(OkHttpClient callFactory, HttpUrl baseUrl, List<Converter> converterFactories, List<ExecutorCallAdapterFactory> adapterFactories,
             Executor callbackExecutor, boolean validateEagerly) {
        // The callbackExecutor argument is not kept, whereas Retrofit stores it.
        this.callFactory = callFactory;
        this.baseUrl = baseUrl;
        this.converterFactories = new ArrayList<>(converterFactories);
        this.adapterFactories = new ArrayList<>(adapterFactories);
        // Nothing here loads methods eagerly when this is set, as Retrofit's create does.
        this.validateEagerly = validateEagerly;
    }

    /** Reads one service method's annotations, once. */
    public ServiceMethod loadServiceMethod(Method method) {
        return methods.computeIfAbsent(method, key -> new ServiceMethod(this, key));
    }

    public static final class Builder {
        public Platform platform = Platform.get();
        public OkHttpClient callFactory;
        public HttpUrl baseUrl;
        public final List<Converter> converterFactories = new ArrayList<>();
        public final List<ExecutorCallAdapterFactory> adapterFactories = new ArrayList<>();
        public Executor callbackExecutor;
        public boolean validateEagerly;
    }

    /** Retrofit's service proxy handler: each service method call becomes a call object. */
    public static final class ServiceProxy implements InvocationHandler {

        private final Retrofit retrofit;

        public ServiceProxy(Retrofit retrofit, Class<?> service) {
            this.retrofit = retrofit;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            if (Platform.get().isDefaultMethod(method)) {
                return InvocationHandler.invokeDefault(proxy, method, args);
            }
            ServiceMethod serviceMethod = retrofit.loadServiceMethod(method);
            // Only the first adapter factory is used, with no lookup by return type as Retrofit
            // does.
            return retrofit.adapterFactories.get(0).adapt(new OkHttpCall<>(retrofit, serviceMethod, args));
        }
    }
}
