// Stands in for Gson's DefaultDateTypeAdapter: dates written and read with one pattern or style pair.
package com.google.a;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class a_2 extends TypeAdapter<Date> {

    private final DateFormat format;

    public a_2(String pattern) {
        this.format = new SimpleDateFormat(pattern, Locale.US);
    }

    public a_2(int dateStyle, int timeStyle) {
        this.format = DateFormat.getDateTimeInstance(dateStyle, timeStyle, Locale.US);
    }

    @Override
    public void write(JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        synchronized (format) {
            out.value(format.format(value));
        }
    }

    @Override
    public Date read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // Parsing tries only the one US-locale format here, unlike Gson's DefaultDateTypeAdapter,
        // which also tries the default-locale format and ISO 8601 before failing.
        String text = in.nextString();
        try {
            synchronized (format) {
                return format.parse(text);
            }
        } catch (ParseException e) {
            throw new r(e);
        }
    }
}
