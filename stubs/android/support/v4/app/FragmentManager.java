// Stands in for the support library's FragmentManager: wraps the platform fragment manager.
package android.support.v4.app;

/**
 * This class offers no methods here, unlike the library's manager.
 */
public class FragmentManager {

    final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }
}
