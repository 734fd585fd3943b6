// Stands in for the navigation drawer library's section heading.
package com.mikepenz.materialdrawer.model;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mikepenz.materialdrawer.holder.StringHolder;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

public class SectionDrawerItem implements IDrawerItem {

    /** The heading text. */
    public StringHolder name;

    @Override
    public long getIdentifier() {
        return -1;
    }

    @Override
    public View createView(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView heading = new TextView(context);
        heading.setText(name != null ? name.toString() : null);
        heading.setTextColor(0x8A000000);
        heading.setTextSize(14);
        int padding = (int) (16 * density);
        heading.setPadding(padding, padding, padding, padding / 2);
        return heading;
    }
}
