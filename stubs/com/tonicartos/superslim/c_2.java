// Stands in for SuperSLiM's linear section layout.
package com.tonicartos.superslim;

public final class c_2 {

    /** The id of the linear (one row under another) section layout. */
    public static final int a = 1;

    private c_2() {
    }
}
