// Stands in for the navigation drawer library's text holder.
package com.mikepenz.materialdrawer.holder;

public class StringHolder {

    private final String text;

    public StringHolder(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
