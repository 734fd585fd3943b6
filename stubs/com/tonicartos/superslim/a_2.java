// Stands in for SuperSLiM's layout-parameter helpers.
package com.tonicartos.superslim;

import android.view.ViewGroup;

public final class a_2 {

    private a_2() {
    }

    public static final class a_3 {

        private a_3() {
        }

        /** Returns the given parameters as section layout parameters, copying sizes and margins. */
        public static LayoutManager.b_2 a(ViewGroup.LayoutParams params) {
            if (params == null) {
                return new LayoutManager.b_2(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            if (params instanceof LayoutManager.b_2) {
                return (LayoutManager.b_2) params;
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                return new LayoutManager.b_2((ViewGroup.MarginLayoutParams) params);
            }
            return new LayoutManager.b_2(params);
        }
    }
}
