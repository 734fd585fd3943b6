// Stands in for the support library's AppCompatActivity (also named v7.app.e): an Activity whose Toolbar serves as its action bar.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends FragmentActivity {

    Toolbar toolbar;

    /** Uses the toolbar as this activity's action bar. */
    public void a(Toolbar toolbar) {
        this.toolbar = toolbar;
        setActionBar(toolbar);
    }

    /** The delegate that hands out the action bar. */
    public AppCompatDelegate d() {
        return new AppCompatDelegate(this);
    }
}
