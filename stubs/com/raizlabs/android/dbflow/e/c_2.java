// Stand-in for DBFlow's QueryBuilder name quoting.
package com.raizlabs.android.dbflow.e;

public final class c_2 {

    private c_2() {
    }

    /** Quotes a name with backticks unless it already is. */
    public static String a(String name) {
        if (name != null && !(name.startsWith("`") && name.endsWith("`") && name.length() > 1)) {
            return "`" + name + "`";
        }
        return name;
    }
}
