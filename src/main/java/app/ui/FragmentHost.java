package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.permission.PermissionRequest;
import app.requester.PermissionRequester;

/**
 * A fragment as the host of permission requests and activity-started flows; its results come
 * back to the fragment's own onRequestPermissionsResult / onActivityResult.
 */
public class FragmentHost implements PermissionRequester {

  public final Fragment fragment;

  public FragmentHost(Fragment fragment) {
    this.fragment = fragment;
  }

  /**
   * requireActivity throws IllegalStateException once the fragment is detached, so call this only
   * while the fragment is attached.
   */
  public Activity getHost() {
    return fragment.requireActivity();
  }

  @Override public Context getContext() {
    return fragment.requireContext();
  }

  /**
   * The fragment's onActivityResult gets the result with this same request code.
   */
  @Override public void startActivityForResult(Intent intent, int requestCode) {
    fragment.startActivityForResult(intent, requestCode);
  }

  /**
   * The result reaches the fragment's onRequestPermissionsResult under the request's own code.
   */
  @Override public void requestPermissions(PermissionRequest request) {
    fragment.requestPermissions(request.getPermissionNames(), request.requestCode);
  }
}
