// Stands in for the support library's FragmentActivity: an Activity handing out its fragment manager.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    /** The fragment manager. */
    public FragmentManager getSupportFragmentManager() {
        // Each call makes a new wrapper here; the library returns the same manager every time.
        return new FragmentManager(getFragmentManager());
    }
}
