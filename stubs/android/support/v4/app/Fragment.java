// Stands in for the support library's Fragment: an android.app.Fragment, whose lifecycle methods, getActivity, getString and startActivity the app's fragments use as they are, with the host that asks for permissions.
package android.support.v4.app;

import android.content.Context;

public class Fragment extends android.app.Fragment {

    /** Asks the host for permissions with request code 99. */
    public static final class Host {
        Host() {
        }

        public void onRequestPermissionsFromFragment(Fragment fragment, String[] permissions) {
            // The request code is always 99 here; the library passes the caller's own code.
            fragment.requestPermissions(permissions, 99);
        }
    }

    /** The host while the fragment is attached, else null. */
    public Host mHost;

    public Fragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mHost = new Host();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mHost = null;
    }
}
