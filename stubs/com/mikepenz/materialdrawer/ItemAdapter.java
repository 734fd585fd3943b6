// Stands in for the navigation drawer library's entry list: one view per entry, taps to the item click listener.
package com.mikepenz.materialdrawer;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.mikepenz.materialdrawer.c.IconItem;

import java.util.ArrayList;
import java.util.List;

public final class ItemAdapter {

    /** The number of entries. */
    public int d;

    final LinearLayout list;
    c_2.a_2 listener;
    private final List<com.mikepenz.materialdrawer.c.a.a_2> items = new ArrayList<>();

    ItemAdapter(Context context) {
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
    }

    void add(com.mikepenz.materialdrawer.c.a.a_2 item) {
        View row = item.createView(list.getContext());
        if (item instanceof IconItem) {
            row.setOnClickListener(v -> clicked(v, item));
        }
        list.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        items.add(item);
        d = items.size();
    }

    /** The entry at the given position. */
    public com.mikepenz.materialdrawer.c.a.a_2 d(int position) {
        return items.get(position);
    }

    /** Clears the selection. */
    public void c() {
        for (int i = 0; i < list.getChildCount(); i++) {
            list.getChildAt(i).setSelected(false);
        }
    }

    private void clicked(View row, com.mikepenz.materialdrawer.c.a.a_2 item) {
        if (((IconItem) item).isSelectable()) {
            c();
            row.setSelected(true);
        }
        if (listener != null) {
            listener.a(row, item);
        }
    }
}
