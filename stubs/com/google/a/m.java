// Stands in for Gson's JsonNull.
package com.google.a;

import com.google.gson.JsonNull;

public final class m extends k {

    /** The JSON null. */
    public static final m a = new m();

    private m() {
        super(JsonNull.INSTANCE);
    }
}
