// Stands in for the design library's Snackbar action click: runs the listener, then dismisses the snackbar.
package android.support.design.widget;

import android.view.View;

public final class Snackbar$1 implements View.OnClickListener {

    private final Snackbar snackbar;
    private final View.OnClickListener listener;

    public Snackbar$1(Snackbar snackbar, View.OnClickListener listener) {
        this.snackbar = snackbar;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(view);
        snackbar.dismiss();
    }
}
