// Stands in for Retrofit's service proxy handler: each service method call becomes a call object.
package c;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class m$1 implements InvocationHandler {

    private final m retrofit;

    public m$1(m retrofit, Class<?> service) {
        this.retrofit = retrofit;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class) {
            return method.invoke(this, args);
        }
        if (j.a().a(method)) {
            return InvocationHandler.invokeDefault(proxy, method, args);
        }
        n serviceMethod = retrofit.a(method);
        return retrofit.adapterFactories.get(0).a(new h<>(retrofit, serviceMethod, args));
    }
}
