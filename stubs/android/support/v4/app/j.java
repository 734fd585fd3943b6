// Stands in for the support library's Fragment (v4.app.j): an android.app.Fragment whose lifecycle calls reach the short-named methods.
package android.support.v4.app;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class j extends Fragment {

    /** Asks the host for permissions with request code 99. */
    public static final class Host {
        Host() {
        }

        public void a(j fragment, String[] permissions) {
            fragment.requestPermissions(permissions, 99);
        }
    }

    /** The host while the fragment is attached, else null. */
    public Host A;

    public j() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        A = new Host();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        A = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        a(savedInstanceState);
    }

    /** onCreate. */
    public void a(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    /** onCreateView. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        o();
    }

    /** Called once the view exists. */
    public void o() {
    }

    @Override
    public void onStart() {
        c();
    }

    /** onStart. */
    public void c() {
        super.onStart();
    }

    @Override
    public void onResume() {
        p();
    }

    /** onResume. */
    public void p() {
        super.onResume();
    }

    @Override
    public void onStop() {
        d();
    }

    /** onStop. */
    public void d() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        r();
    }

    /** onDestroyView. */
    public void r() {
        super.onDestroyView();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return a(item);
    }

    /** onContextItemSelected. */
    public boolean a(MenuItem item) {
        return super.onContextItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        a(requestCode, grantResults);
    }

    /** The answer to a permission request. */
    public void a(int requestCode, int[] grantResults) {
    }

    /** The host activity. */
    public final FragmentActivity h() {
        return (FragmentActivity) getActivity();
    }

    public final Context g() {
        return getContext();
    }

    public final String a(int resId) {
        return getString(resId);
    }

    public final void a(Intent intent) {
        startActivity(intent);
    }
}
