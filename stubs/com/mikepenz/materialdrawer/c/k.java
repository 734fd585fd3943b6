// Stands in for the navigation drawer library's profile (the account the header shows).
package com.mikepenz.materialdrawer.c;

import android.graphics.drawable.Drawable;

public class k extends ProfileItem {

    /** Sets the picture. */
    public k b(Drawable icon) {
        a(icon);
        return this;
    }
}
