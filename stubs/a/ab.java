// Stands in for OkHttp's Response: status, message, headers and body.
package a;

public final class ab {

    public final int c;
    public final String d_3;
    public final r f;
    public final ac g;

    ab(int code, String message, r headers, ac body) {
        this.c = code;
        this.d_3 = message;
        this.f = headers;
        this.g = body;
    }

    /** True for a 2xx status. */
    public boolean a() {
        return c >= 200 && c < 300;
    }
}
