// Stands in for Gson's JsonElement: holds a real com.google.gson.JsonElement.
package com.google.a;

import com.google.gson.JsonElement;

public class k {

    /** The real element. */
    public final JsonElement element;

    public k(JsonElement element) {
        this.element = element;
    }
}
