// Stands in for Retrofit's Converter.Factory: turns bodies into objects and back.
package c;

import java.lang.reflect.Type;

public interface e {
    /** Reads a body of the given type. */
    Object a(Type type, String body);

    /** Writes a request body. */
    String a(Object value);
}
