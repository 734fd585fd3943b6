// Stands in for the navigation drawer library's entry list: one view per entry, taps to the item click listener.
package com.mikepenz.materialdrawer;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.mikepenz.materialdrawer.model.IconItem;

import java.util.ArrayList;
import java.util.List;

public final class ItemAdapter {

    /** The number of entries. */
    public int adapterItemCount;

    final LinearLayout list;
    Drawer.OnDrawerItemClickListener listener;
    private final List<com.mikepenz.materialdrawer.model.interfaces.IDrawerItem> items = new ArrayList<>();

    ItemAdapter(Context context) {
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
    }

    void add(com.mikepenz.materialdrawer.model.interfaces.IDrawerItem item) {
        View row = item.createView(list.getContext());
        if (item instanceof IconItem) {
            row.setOnClickListener(v -> clicked(v, item));
        }
        list.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        items.add(item);
        adapterItemCount = items.size();
    }

    /** The entry at the given position. */
    public com.mikepenz.materialdrawer.model.interfaces.IDrawerItem getAdapterItem(int position) {
        return items.get(position);
    }

    /** Clears the selection. */
    public void deselect() {
        for (int i = 0; i < list.getChildCount(); i++) {
            list.getChildAt(i).setSelected(false);
        }
    }

    private void clicked(View row, com.mikepenz.materialdrawer.model.interfaces.IDrawerItem item) {
        if (((IconItem) item).isSelectable()) {
            deselect();
            row.setSelected(true);
        }
        if (listener != null) {
            listener.onItemClick(row, item);
        }
    }
}
