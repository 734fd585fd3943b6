// Stands in for the navigation drawer library's drawer entry.
package com.mikepenz.materialdrawer.c.a;

import android.content.Context;
import android.view.View;

public interface a_2 {

    /** The entry's identifier (-1 when none was given). */
    long c();

    /** Creates the view that shows the entry. */
    View createView(Context context);
}
