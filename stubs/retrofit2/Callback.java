// Stands in for Retrofit's Callback.
package retrofit2;

public interface Callback<T> {
    /** An answer came, of any status. */
    void onResponse(Response<T> response);

    /** No answer: the request could not be made or its body could not be read. */
    void onFailure(Throwable t);
}
