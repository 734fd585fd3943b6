// Stands in for Gson: hands on to a real com.google.gson.Gson.
package com.google.a;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.Strictness;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public final class f {

    /** The real Gson doing the work. */
    public final Gson gson;

    /** Gson with its defaults. */
    public f() {
        this.gson = new Gson();
    }

    public f(ExclusionStrategy exclusionStrategy, FieldNamingStrategy fieldNaming, Map<Type, InstanceCreator<?>> instanceCreators,
             boolean serializeNulls, boolean complexMapKeys, boolean nonExecutable, boolean escapeHtml,
             boolean prettyPrinting, boolean lenient, boolean specialFloats, LongSerializationPolicy longPolicy,
             List<u> factories) {
        GsonBuilder builder = new GsonBuilder().setFieldNamingStrategy(fieldNaming).setLongSerializationPolicy(longPolicy);
        if (exclusionStrategy != null) {
            builder.setExclusionStrategies(exclusionStrategy);
        }
        for (Map.Entry<Type, InstanceCreator<?>> creator : instanceCreators.entrySet()) {
            builder.registerTypeAdapter(creator.getKey(), creator.getValue());
        }
        if (serializeNulls) {
            builder.serializeNulls();
        }
        if (complexMapKeys) {
            builder.enableComplexMapKeySerialization();
        }
        if (nonExecutable) {
            builder.generateNonExecutableJson();
        }
        if (!escapeHtml) {
            builder.disableHtmlEscaping();
        }
        if (prettyPrinting) {
            builder.setPrettyPrinting();
        }
        if (lenient) {
            builder.setStrictness(Strictness.LENIENT);
        }
        if (specialFloats) {
            builder.serializeSpecialFloatingPointValues();
        }
        // GsonBuilder tries registered factories last-registered first, so the last factory in
        // this list that serves a type wins here, whereas Gson's own constructor tries the list in
        // its given order.
        for (u factory : factories) {
            builder.registerTypeAdapterFactory(factory);
        }
        this.gson = builder.create();
    }

    /** Reads an object of the class from JSON. */
    public <T> T a(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
