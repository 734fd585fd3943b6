// Stands in for Gson's JsonIOException: reading or writing the JSON failed.
package com.google.a;

public final class l extends o {
    public l(Throwable cause) {
        super(cause);
    }
}
