// Stands in for the navigation drawer library's primary entry.
package com.mikepenz.materialdrawer.c;

import android.graphics.drawable.Drawable;

public class j extends IconItem {

    /** Sets the name. */
    public j a(String name) {
        this.name = name;
        return this;
    }

    /** Sets the icon. */
    public j a(Drawable icon) {
        this.icon = icon;
        return this;
    }

    /** Tints the icon. */
    public j m() {
        iconTinted = true;
        return this;
    }

    /** Lets a tap mark the entry selected. */
    public j l() {
        selectable = true;
        return this;
    }
}
