// Stands in for Retrofit's Converter.Factory: turns bodies into objects and back.
package retrofit2;

import java.lang.reflect.Type;

public interface Converter {
    /** Reads a body of the given type. */
    Object convert(Type type, String body);

    /** Writes a request body. */
    String convert(Object value);
}
