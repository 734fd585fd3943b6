// Stands in for the floating search bar library's view helpers.
package com.arlib.floatingsearchview.util;

import android.widget.ImageView;

public final class Util {

    private Util() {
    }

    /** Tints the image with the given colour. */
    public static void setIconColor(ImageView imageView, int color) {
        imageView.setColorFilter(color);
    }
}
