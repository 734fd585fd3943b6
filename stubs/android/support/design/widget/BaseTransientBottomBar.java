// Stands in for the design library's BaseTransientBottomBar: a bar shown at the bottom of a parent for a while.
package android.support.design.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BaseTransientBottomBar {

    /** The bar's view. */
    public final ViewGroup mView;
    public final Context mContext;
    /** Duration: -1 short, 0 long, -2 until dismissed, else milliseconds. */
    public int mDuration;

    private final ViewGroup parent;
    private final Runnable hide = this::dismiss;

    protected BaseTransientBottomBar(ViewGroup parent, View content) {
        this.parent = parent;
        this.mContext = parent.getContext();
        FrameLayout bar = new FrameLayout(mContext);
        bar.addView(content);
        this.mView = bar;
    }

    /** Shows the bar. */
    public void show() {
        // The bar shows at once here, with no animation or queue, unlike the library, whose
        // SnackbarManager shows one bar at a time.
        if (mView.getParent() == null) {
            parent.addView(mView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        mView.removeCallbacks(hide);
        if (mDuration != -2) {
            mView.postDelayed(hide, mDuration == -1 ? 1500 : mDuration == 0 ? 2750 : mDuration);
        }
    }

    /** Hides the bar. */
    public void dismiss() {
        mView.removeCallbacks(hide);
        parent.removeView(mView);
    }
}
