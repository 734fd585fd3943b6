// Stands in for the navigation drawer library's profile setting entry (listed under the account header).
package com.mikepenz.materialdrawer.c;

import android.graphics.drawable.Drawable;

import com.mikepenz.materialdrawer.c_2;

public class l extends ProfileItem {

    /** Whether a tap marks the entry selected. */
    public boolean a;

    /** Told first when the entry is tapped; true stops the tap there. */
    public c_2.a_2 i;

    /** Sets the name. */
    public l c(String name) {
        b(name);
        return this;
    }

    /** Sets the icon. */
    public l b(Drawable icon) {
        a(icon);
        return this;
    }

    @Override
    public boolean isSelectable() {
        return a;
    }
}
