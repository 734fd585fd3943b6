// Stands in for Retrofit's Gson converter factory: bodies read and written as JSON through Gson.
package c.a.a;

import java.lang.reflect.Type;

public final class a_2 implements c.e {

    private final com.google.a.f gson;

    public a_2(com.google.a.f gson) {
        this.gson = gson;
    }

    @Override
    public Object a(Type type, String body) {
        return gson.gson.fromJson(body, type);
    }

    @Override
    public String a(Object value) {
        return gson.gson.toJson(value);
    }
}
