// Stands in for the support library's AppCompatDelegate: gives an activity's action bar.
package android.support.v7.app;

public class AppCompatDelegate {

    private final AppCompatActivity activity;

    AppCompatDelegate(AppCompatActivity activity) {
        this.activity = activity;
    }

    /** The activity's action bar, or null when it has none. */
    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = activity.getActionBar();
        // A new wrapper comes back on each call, unlike the support delegate, which keeps its bar.
        return bar == null ? null : new ActionBar(bar, activity.toolbar);
    }
}
