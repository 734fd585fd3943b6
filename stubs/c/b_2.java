// Stands in for Retrofit's Call.
package c;

public interface b_2<T> {
    /** Sends the request in the background; the callback hears the outcome. */
    void a(d<T> callback);
}
