// Stands in for the design library's Snackbar: a text bar with an action, shown in the window content of a view.
package android.support.design.widget;

import android.support.design.internal.SnackbarContentLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class Snackbar extends BaseTransientBottomBar {

    private Snackbar(ViewGroup parent, SnackbarContentLayout content) {
        super(parent, content);
    }

    /** A snackbar with no text yet. */
    public static Snackbar make(View view) {
        return make(view, "");
    }

    /** A snackbar showing the text, shown for the long duration. */
    public static Snackbar make(View view, CharSequence text) {
        ViewGroup parent = findParent(view);
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view.");
        }
        SnackbarContentLayout content = new SnackbarContentLayout(parent.getContext());
        content.getMessageView().setText(text);
        Snackbar snackbar = new Snackbar(parent, content);
        // make takes no duration here and always uses the long one, while the library's make takes
        // the duration as an argument.
        snackbar.mDuration = 0;
        return snackbar;
    }

    /** The window content frame holding the view, else the outermost frame layout above it. */
    private static ViewGroup findParent(View view) {
        // A CoordinatorLayout is never chosen here, unlike the library, which prefers it.
        ViewGroup fallback = null;
        while (view != null) {
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    return (ViewGroup) view;
                }
                fallback = (ViewGroup) view;
            }
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return fallback;
    }

    /** The action's click: runs the listener, then dismisses the snackbar. */
    public static final class ActionClickListener implements View.OnClickListener {

        private final Snackbar snackbar;
        private final View.OnClickListener listener;

        public ActionClickListener(Snackbar snackbar, View.OnClickListener listener) {
            this.snackbar = snackbar;
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            listener.onClick(view);
            snackbar.dismiss();
        }
    }
}
