// Stand-in for the analytics hit builders; the analytics service is not rebuilt.
package com.google.android.gms.b;

import java.util.HashMap;
import java.util.Map;

public class f {

    /** Builds a screen-view hit. */
    public static class c {

        public Map<String, String> a() {
            Map<String, String> hit = new HashMap<>();
            hit.put("&t", "screenview");
            return hit;
        }
    }
}
