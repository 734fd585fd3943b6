// Stands in for the about-screen library's item action.
package com.c.a.c;

public interface c_2 {

    /** Runs the action. */
    void a();
}
