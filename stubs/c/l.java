// Stands in for Retrofit's Response: the raw answer and its converted or error body.
package c;

import a.ab;
import a.ac;

public final class l<T> {

    public final ab a;
    /** The converted body when the status is 2xx, else null. */
    public final T b;
    /** The error body when the status is not 2xx, else null. */
    public final ac c;

    l(ab raw, T body, ac errorBody) {
        this.a = raw;
        this.b = body;
        this.c = errorBody;
    }
}
