// Stands in for the navigation drawer library's account header profile.
package com.mikepenz.materialdrawer.c.a;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface b_2 extends a_2 {

    /** Sets the e-mail. */
    b_2 a(String email);

    /** Sets the name. */
    b_2 b(String name);

    /** Sets the picture. */
    b_2 a(Drawable icon);

    /** Sets the picture. */
    b_2 a(Bitmap icon);

    CharSequence getName();

    CharSequence getEmail();

    /** The picture to show, or null. */
    Drawable getIcon(Resources resources);
}
