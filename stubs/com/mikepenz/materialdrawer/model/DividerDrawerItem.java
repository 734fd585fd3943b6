// Stands in for the navigation drawer library's divider entry.
package com.mikepenz.materialdrawer.model;

import android.content.Context;
import android.view.View;

import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

public class DividerDrawerItem implements IDrawerItem {

    @Override
    public long getIdentifier() {
        return -1;
    }

    @Override
    public View createView(Context context) {
        View line = new View(context);
        line.setBackgroundColor(0x1F000000);
        line.setMinimumHeight(Math.max(1, (int) context.getResources().getDisplayMetrics().density));
        return line;
    }
}
