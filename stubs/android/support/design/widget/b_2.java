// Stands in for the design library's BaseTransientBottomBar: a bar shown at the bottom of a parent for a while.
package android.support.design.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class b_2 {

    /** The bar's view. */
    public final ViewGroup d;
    public final Context c;
    /** Duration: -1 short, 0 long, -2 until dismissed, else milliseconds. */
    public int e;

    private final ViewGroup parent;
    private final Runnable hide = this::dismiss;

    protected b_2(ViewGroup parent, View content) {
        this.parent = parent;
        this.c = parent.getContext();
        FrameLayout bar = new FrameLayout(c);
        bar.addView(content);
        this.d = bar;
    }

    /** Shows the bar. */
    public void a() {
        if (d.getParent() == null) {
            parent.addView(d, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        d.removeCallbacks(hide);
        if (e != -2) {
            d.postDelayed(hide, e == -1 ? 1500 : e == 0 ? 2750 : e);
        }
    }

    /** Hides the bar. */
    public void dismiss() {
        d.removeCallbacks(hide);
        parent.removeView(d);
    }
}
