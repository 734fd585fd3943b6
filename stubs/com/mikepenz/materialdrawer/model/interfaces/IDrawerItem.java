// Stands in for the navigation drawer library's drawer entry.
package com.mikepenz.materialdrawer.model.interfaces;

import android.content.Context;
import android.view.View;

public interface IDrawerItem {

    /** The entry's identifier (-1 when none was given). */
    long getIdentifier();

    /** Creates the view that shows the entry. */
    View createView(Context context);
}
