// Stands in for the navigation drawer library's text holder.
package com.mikepenz.materialdrawer.a;

public class e {

    private final String text;

    public e(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
