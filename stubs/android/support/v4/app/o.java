// Stands in for the support library's FragmentManager (v4.app.o): wraps the platform fragment manager.
package android.support.v4.app;

import android.app.FragmentManager;

public class o {

    final FragmentManager manager;

    o(FragmentManager manager) {
        this.manager = manager;
    }
}
