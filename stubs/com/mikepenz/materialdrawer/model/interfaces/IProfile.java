// Stands in for the navigation drawer library's account header profile.
package com.mikepenz.materialdrawer.model.interfaces;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface IProfile extends IDrawerItem {

    /** Sets the e-mail. */
    IProfile withEmail(String email);

    /** Sets the name. */
    IProfile withName(String name);

    /** Sets the picture. */
    IProfile withIcon(Drawable icon);

    /** Sets the picture. */
    IProfile withIcon(Bitmap icon);

    CharSequence getName();

    CharSequence getEmail();

    /** The picture to show, or null. */
    Drawable getIcon(Resources resources);
}
