// Stands in for Gson's JsonParseException.
package com.google.a;

import com.google.gson.JsonParseException;

public class o extends JsonParseException {
    public o(Throwable cause) {
        super(cause);
    }
}
