// Stands in for OkHttp's ResponseBody: the text of an answer.
package a;

public final class ac {

    private final String text;

    public ac(String text) {
        this.text = text;
    }

    /** The body as a string. */
    public String d() {
        return text;
    }
}
