// Stands in for the support library's NavUtils (v4.app.x): navigates up to the parent activity.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;

public final class x {

    private x() {
    }

    /** Goes to the manifest's parent activity (when named) and finishes this one. */
    public static void a(Activity activity) {
        Intent up = activity.getParentActivityIntent();
        if (up != null) {
            up.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(up);
        }
        activity.finish();
    }
}
