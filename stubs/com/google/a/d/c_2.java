// Stands in for Gson's JsonWriter: the real one.
package com.google.a.d;

import com.google.gson.stream.JsonWriter;

import java.io.Writer;

public final class c_2 extends JsonWriter {

    public c_2(Writer out) {
        super(out);
    }
}
