// Stands in for OkHttp's ResponseBody: the text of an answer.
package okhttp3;

public final class ResponseBody {

    private final String text;

    public ResponseBody(String text) {
        this.text = text;
    }

    /** The body as a string. */
    public String string() {
        // Unlike OkHttp's string(), this can be called more than once.
        return text;
    }
}
