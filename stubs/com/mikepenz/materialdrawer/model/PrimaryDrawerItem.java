// Stands in for the navigation drawer library's primary entry.
package com.mikepenz.materialdrawer.model;

import android.graphics.drawable.Drawable;

public class PrimaryDrawerItem extends IconItem {

    @Override
    public PrimaryDrawerItem withIdentifier(long identifier) {
        super.withIdentifier(identifier);
        return this;
    }

    /** Sets the name. */
    public PrimaryDrawerItem withName(String name) {
        this.name = name;
        return this;
    }

    /** Sets the icon. */
    public PrimaryDrawerItem withIcon(Drawable icon) {
        this.icon = icon;
        return this;
    }

    /** Tints the icon. */
    public PrimaryDrawerItem withIconTintingEnabled() {
        iconTinted = true;
        return this;
    }

    /** Lets a tap mark the entry selected. */
    public PrimaryDrawerItem withSelectable() {
        selectable = true;
        return this;
    }
}
