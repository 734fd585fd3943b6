/*
 * Base for fragments that need fine location. On view creation it checks the permission; if it is
 * missing, it asks the host to request it and builds the subclass content straight away in the
 * requested state, otherwise in the granted state. The answer arrives in
 * onRequestPermissionsResult, which hands onPermissionResult either granted or denied.
 */
package com.dalnedex.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class LocationPermissionFragment extends TypefaceFragment {

  static final class PermissionState {
    public static final int STATE_GRANTED = 1;
    public static final int STATE_REQUESTED = 2;
    public static final int STATE_DENIED = 3;
    public static final int STATE_UNKNOWN = 4;

    private static final int[] STATES = { STATE_GRANTED, STATE_REQUESTED, STATE_DENIED, STATE_UNKNOWN };

    protected PermissionState() {}
  }

  /**
   * Receives STATE_GRANTED or STATE_DENIED from onRequestPermissionsResult.
   */
  protected abstract void onPermissionResult(int state);

  /**
   * permissionState is STATE_GRANTED or STATE_REQUESTED here.
   */
  protected abstract View createContentView(LayoutInflater inflater, ViewGroup container, int permissionState);

  @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
    View fragment;
    if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
      fragment = createContentView(inflater, container, PermissionState.STATE_GRANTED);
    } else {
      String[] permissions = { Manifest.permission.ACCESS_FINE_LOCATION };
      // When mHost is null this throws before any request is sent or view is built.
      if (mHost == null) {
        throw new IllegalStateException("Fragment " + this + " not attached to Activity");
      }
      // The content view is built right after asking, without waiting for the answer.
      mHost.onRequestPermissionsFromFragment(this, permissions);
      fragment = createContentView(inflater, container, PermissionState.STATE_REQUESTED);
    }
    return fragment;
  }

  @Override public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Only request code 99 with exactly one granted result counts as granted; any other code, an
    // empty result array or a refusal reports STATE_DENIED.
    if (requestCode == 99) {
      if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        onPermissionResult(PermissionState.STATE_GRANTED);
      } else {
        onPermissionResult(PermissionState.STATE_DENIED);
      }
    } else {
      onPermissionResult(PermissionState.STATE_DENIED);
    }
  }
}
