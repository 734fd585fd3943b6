// Stands in for Gson's JsonReader: the real one, with peek under its short name.
package com.google.a.d;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.io.Reader;

public final class a_2 extends JsonReader {

    public a_2(Reader in) {
        super(in);
    }

    /** The kind of the next token, without using it; input that is not JSON throws d. */
    public JsonToken f() throws IOException {
        try {
            return peek();
        } catch (MalformedJsonException e) {
            throw new d(e);
        }
    }
}
