// Stands in for SuperSLiM's layout-parameter helpers.
package com.tonicartos.superslim;

import android.view.ViewGroup;

public final class GridSLM {

    private GridSLM() {
    }

    public static final class LayoutParams {

        private LayoutParams() {
        }

        /** Returns the given parameters as section layout parameters, copying sizes and margins. */
        public static LayoutManager.LayoutParams from(ViewGroup.LayoutParams params) {
            // A parameter object that already is section parameters is returned itself rather than
            // copied, and the result never carries grid column settings as SuperSLiM's grid
            // parameters do.
            if (params == null) {
                return new LayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            if (params instanceof LayoutManager.LayoutParams) {
                return (LayoutManager.LayoutParams) params;
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                return new LayoutManager.LayoutParams((ViewGroup.MarginLayoutParams) params);
            }
            return new LayoutManager.LayoutParams(params);
        }
    }
}
