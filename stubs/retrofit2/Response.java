// Stands in for Retrofit's Response: the raw answer and its converted or error body.
package retrofit2;

import okhttp3.ResponseBody;

public final class Response<T> {

    public final okhttp3.Response rawResponse;
    /** The converted body when the status is 2xx, else null. */
    public final T body;
    /** The error body when the status is not 2xx, else null. */
    public final ResponseBody errorBody;

    Response(okhttp3.Response raw, T body, ResponseBody errorBody) {
        this.rawResponse = raw;
        this.body = body;
        this.errorBody = errorBody;
    }
}
