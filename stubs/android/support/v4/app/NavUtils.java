// Stands in for the support library's NavUtils: navigates up to the parent activity.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;

public final class NavUtils {

    private NavUtils() {
    }

    /** Goes to the manifest's parent activity (when named) and finishes this one. */
    public static void navigateUpFromSameTask(Activity activity) {
        Intent up = activity.getParentActivityIntent();
        // With no parent named, this only finishes the activity; the library throws
        // IllegalArgumentException instead.
        if (up != null) {
            up.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(up);
        }
        activity.finish();
    }
}
