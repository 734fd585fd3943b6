// Stands in for the support library's AppCompatActivity: an Activity whose Toolbar serves as its action bar.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends FragmentActivity {

    Toolbar toolbar;

    /** Uses the toolbar as this activity's action bar. */
    public void setSupportActionBar(Toolbar toolbar) {
        this.toolbar = toolbar;
        setActionBar(toolbar);
    }

    /** The delegate that hands out the action bar. */
    public AppCompatDelegate getDelegate() {
        // A new delegate comes back on each call, whereas the support activity keeps one.
        return new AppCompatDelegate(this);
    }
}
