// Stands in for the support library's ActionBar (also named v7.app.a_2): a wrapper over the platform action bar.
package android.support.v7.app;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.view.View;

public class ActionBar {

    private final android.app.ActionBar bar;
    private final Toolbar toolbar;

    ActionBar(android.app.ActionBar bar, Toolbar toolbar) {
        this.bar = bar;
        this.toolbar = toolbar;
    }

    /** Shows or hides the up arrow. */
    public void a(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void a(Drawable background) {
        bar.setBackgroundDrawable(background);
    }

    /** Hides the title. */
    public void b() {
        bar.setDisplayShowTitleEnabled(false);
    }

    /** Shows the custom view. */
    public void a() {
        bar.setDisplayShowCustomEnabled(true);
    }

    /** The custom view: the one set on the bar, else the view the layout put inside the toolbar. */
    public View c() {
        View custom = bar.getCustomView();
        if (custom == null && toolbar != null) {
            custom = toolbar.getLayoutChild();
        }
        return custom;
    }
}
