// Stands in for Gson's TypeAdapters.JSON_ELEMENT: reads and writes whole JSON elements.
package com.google.a.b.a;

import com.google.a.d.a_2;
import com.google.a.d.c_2;
import com.google.a.d.d;
import com.google.a.k;
import com.google.a.m;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;

public final class n {

    /** The element adapter. */
    public static final n X = new n();

    private final TypeAdapter<JsonElement> adapter = new Gson().getAdapter(JsonElement.class);

    private n() {
    }

    /** Reads the next element; input that is not JSON throws d. */
    public k a(a_2 reader) throws IOException {
        try {
            JsonElement element = adapter.read(reader);
            return element.isJsonNull() ? m.a : new k(element);
        } catch (MalformedJsonException e) {
            throw new d(e);
        }
    }

    /** Writes the element. */
    public void a(c_2 writer, k element) throws IOException {
        adapter.write(writer, element == null ? null : element.element);
    }
}
