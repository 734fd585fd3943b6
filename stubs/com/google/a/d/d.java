// Stands in for Gson's MalformedJsonException: the reader met input that is not JSON.
package com.google.a.d;

import java.io.IOException;

public final class d extends IOException {
    public d(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
