// Stands in for OkHttp's Response: status, message, headers and body.
package okhttp3;

public final class Response {

    public final int code;
    public final String message;
    public final Headers headers;
    public final ResponseBody body;

    Response(int code, String message, Headers headers, ResponseBody body) {
        this.code = code;
        this.message = message;
        this.headers = headers;
        this.body = body;
    }

    /** True for a 2xx status. */
    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }
}
