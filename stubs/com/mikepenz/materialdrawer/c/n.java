// Stands in for the navigation drawer library's section heading.
package com.mikepenz.materialdrawer.c;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mikepenz.materialdrawer.a.e;
import com.mikepenz.materialdrawer.c.a.a_2;

public class n implements a_2 {

    /** The heading text. */
    public e a;

    @Override
    public long c() {
        return -1;
    }

    @Override
    public View createView(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView heading = new TextView(context);
        heading.setText(a != null ? a.toString() : null);
        heading.setTextColor(0x8A000000);
        heading.setTextSize(14);
        int padding = (int) (16 * density);
        heading.setPadding(padding, padding, padding, padding / 2);
        return heading;
    }
}
