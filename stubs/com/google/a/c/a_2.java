// Stands in for Gson's TypeToken: holds a (generic) type, also read from an anonymous subclass.
package com.google.a.c;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Unlike Gson's TypeToken, this defines no equals or hashCode, so two tokens compare only by
 * identity; compare their b types instead.
 */
public class a_2<T> {

    /** The type. */
    public final Type b;

    /** For an anonymous subclass: the type is its type argument. */
    protected a_2() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalStateException("Missing type parameter.");
        }
        this.b = ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    private a_2(Type type) {
        this.b = type;
    }

    public static <T> a_2<T> a(Class<T> type) {
        return new a_2<>(type);
    }
}
