// Stands in for the navigation drawer library's base of account header profiles.
package com.mikepenz.materialdrawer.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.mikepenz.materialdrawer.model.interfaces.IProfile;

public abstract class ProfileItem extends IconItem implements IProfile {

    protected CharSequence email;

    @Override
    public ProfileItem withEmail(String email) {
        this.email = email;
        return this;
    }

    @Override
    public ProfileItem withName(String name) {
        this.name = name;
        return this;
    }

    @Override
    public ProfileItem withIcon(Drawable icon) {
        this.icon = icon;
        this.bitmap = null;
        return this;
    }

    @Override
    public ProfileItem withIcon(Bitmap icon) {
        this.bitmap = icon;
        return this;
    }

    @Override
    public CharSequence getEmail() {
        return email;
    }
}
