// Stands in for the navigation drawer library's profile setting entry (listed under the account header).
package com.mikepenz.materialdrawer.model;

import android.graphics.drawable.Drawable;

import com.mikepenz.materialdrawer.Drawer;

public class ProfileSettingDrawerItem extends ProfileItem {

    /** Whether a tap marks the entry selected. */
    public boolean mSelectable;

    /** Told first when the entry is tapped; true stops the tap there. */
    public Drawer.OnDrawerItemClickListener mOnDrawerItemClickListener;

    @Override
    public ProfileSettingDrawerItem withIdentifier(long identifier) {
        super.withIdentifier(identifier);
        return this;
    }

    /** Sets the name. */
    public ProfileSettingDrawerItem withName(String name) {
        super.withName(name);
        return this;
    }

    /** Sets the icon. */
    public ProfileSettingDrawerItem withIcon(Drawable icon) {
        super.withIcon(icon);
        return this;
    }

    @Override
    public boolean isSelectable() {
        return mSelectable;
    }
}
