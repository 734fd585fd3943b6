// Stands in for the SuperSLiM sectioned list layout manager: sections are a header row followed by its item rows.
package com.tonicartos.superslim;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class LayoutManager extends RecyclerView.LayoutManager {

    /**
     * The context is ignored and no layout callbacks are overridden, so unlike SuperSLiM's manager
     * this one lays out no children.
     */
    public LayoutManager(Context context) {
    }

    /** An item's layout parameters: its section's layout (n) and the position of its section's header. */
    public static class LayoutParams extends RecyclerView.LayoutParams {
        public int sectionManagerKind = LinearSLM.ID;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        /** Sets the adapter position of this item's section header; headers do not stick here, so it is not kept. */
        public void setFirstPosition(int firstPosition) {
        }
    }
}
