// Stands in for the navigation drawer library's base of account header profiles.
package com.mikepenz.materialdrawer.c;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.mikepenz.materialdrawer.c.a.b_2;

public abstract class ProfileItem extends IconItem implements b_2 {

    protected CharSequence email;

    @Override
    public ProfileItem a(String email) {
        this.email = email;
        return this;
    }

    @Override
    public ProfileItem b(String name) {
        this.name = name;
        return this;
    }

    @Override
    public ProfileItem a(Drawable icon) {
        this.icon = icon;
        this.bitmap = null;
        return this;
    }

    @Override
    public ProfileItem a(Bitmap icon) {
        this.bitmap = icon;
        return this;
    }

    @Override
    public CharSequence getEmail() {
        return email;
    }
}
