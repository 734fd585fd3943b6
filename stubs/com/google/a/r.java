// Stands in for Gson's JsonSyntaxException: the input is not well-formed JSON.
package com.google.a;

public final class r extends o {
    public r(Throwable cause) {
        super(cause);
    }
}
