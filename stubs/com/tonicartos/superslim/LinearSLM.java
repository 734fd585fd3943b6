// Stands in for SuperSLiM's linear section layout.
package com.tonicartos.superslim;

public final class LinearSLM {

    /** The id of the linear (one row under another) section layout. */
    public static final int ID = 1;

    private LinearSLM() {
    }
}
