// Stands in for the navigation drawer library's built drawer.
package com.mikepenz.materialdrawer;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

public class Drawer {

    /** Told when a drawer entry is tapped; true means the tap was handled. */
    public interface OnDrawerItemClickListener {
        /**
         * This lacks the position argument that the library's listener also receives.
         */
        boolean onItemClick(View view, com.mikepenz.materialdrawer.model.interfaces.IDrawerItem drawerItem);
    }

    /** The builder, holding the entries. */
    public final DrawerBuilder mDrawerBuilder;

    private final DrawerLayout drawerLayout;

    Drawer(DrawerBuilder builder, DrawerLayout drawerLayout) {
        mDrawerBuilder = builder;
        this.drawerLayout = drawerLayout;
    }

    /** The layout holding the activity's content and the drawer. */
    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }
}
