// Stands in for Retrofit's Gson converter factory: bodies read and written as JSON through Gson.
package retrofit2.converter.gson;

import java.lang.reflect.Type;

public final class GsonConverterFactory implements retrofit2.Converter {

    private final com.google.a.f gson;

    public GsonConverterFactory(com.google.a.f gson) {
        this.gson = gson;
    }

    @Override
    public Object convert(Type type, String body) {
        return gson.gson.fromJson(body, type);
    }

    @Override
    public String convert(Object value) {
        return gson.gson.toJson(value);
    }
}
