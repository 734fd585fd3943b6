// Stands in for Retrofit's Call.
package retrofit2;

public interface Call<T> {
    /** Sends the request in the background; the callback hears the outcome. */
    void enqueue(Callback<T> callback);
}
