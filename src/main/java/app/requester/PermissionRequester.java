package app.requester;

import android.content.Context;
import android.content.Intent;

import app.permission.PermissionRequest;

/**
 * The screen that asks for permissions: system permissions through its permission dialog, special
 * ones (the overlay) through a settings activity whose result comes back under the request code.
 */
public interface PermissionRequester {

  Context getContext();

  /**
   * Same signature as Activity.startActivityForResult and Fragment.startActivityForResult, so
   * either can implement it directly.
   */
  void startActivityForResult(Intent intent, int requestCode);

  void requestPermissions(PermissionRequest request);
}
