// Stands in for the support library's ContextCompat: permission and colour look-ups on the context.
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public final class ContextCompat {

    private ContextCompat() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        // A null permission is passed straight on, whereas the support library throws
        // IllegalArgumentException first.
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
