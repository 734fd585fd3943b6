// Stands in for the navigation drawer library's profile (the account the header shows).
package com.mikepenz.materialdrawer.model;

import android.graphics.drawable.Drawable;

public class ProfileDrawerItem extends ProfileItem {

    /** Sets the picture. */
    public ProfileDrawerItem withIcon(Drawable icon) {
        super.withIcon(icon);
        return this;
    }
}
