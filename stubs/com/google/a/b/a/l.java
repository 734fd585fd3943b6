// Stands in for Gson's TypeAdapters.newFactory: a factory that serves one type with one adapter.
package com.google.a.b.a;

import com.google.a.u;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

public final class l {

    private l() {
    }

    public static <T> u a(final com.google.a.c.a_2<T> type, final TypeAdapter<? super T> adapter) {
        return new u() {
            @Override
            @SuppressWarnings("unchecked")
            public <X> TypeAdapter<X> create(Gson gson, TypeToken<X> requested) {
                return requested.getType().equals(type.b) ? (TypeAdapter<X>) adapter : null;
            }
        };
    }
}
