// Stands in for the navigation drawer library's built drawer.
package com.mikepenz.materialdrawer;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

public class c_2 {

    /** Told when a drawer entry is tapped; true means the tap was handled. */
    public interface a_2 {
        boolean a(View view, com.mikepenz.materialdrawer.c.a.a_2 drawerItem);
    }

    /** The builder, holding the entries. */
    public final d_2 a;

    private final DrawerLayout drawerLayout;

    c_2(d_2 builder, DrawerLayout drawerLayout) {
        a = builder;
        this.drawerLayout = drawerLayout;
    }

    /** The layout holding the activity's content and the drawer. */
    public DrawerLayout b() {
        return drawerLayout;
    }
}
