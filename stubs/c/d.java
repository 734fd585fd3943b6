// Stands in for Retrofit's Callback.
package c;

public interface d<T> {
    /** An answer came, of any status. */
    void a(l<T> response);

    /** No answer: the request could not be made or its body could not be read. */
    void a(Throwable t);
}
