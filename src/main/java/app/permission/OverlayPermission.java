package app.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import common.Utils;

/**
 * Represents a special permission which deals with overlays.
 * Requesting it results in an Intent being launched for the user to manually navigate to
 * the settings screen containing the overlay permission.
 */
public class OverlayPermission extends Permission {

  public OverlayPermission() {
    super("android.settings.action.MANAGE_OVERLAY_PERMISSION", false);
  }

  /**
   * True means the overlay screen still has to be shown: the platform supports it and drawing over
   * other apps is not yet allowed.
   */
  @Override public boolean shouldRequest(Context context) {
    return Utils.supportsOverlayPermission()
        && !Settings.canDrawOverlays(context);
  }

  /**
   * The outcome arrives as an activity result under the request's code, not as a permission
   * callback.
   */
  @Override public void request(PermissionRequest request) {
    Context context = request.host.getContext();
    // The package data makes settings open on this app's own entry.
    Intent intent = new Intent(name)
        .setData(Uri.parse("package:" + context.getPackageName()));
    request.host.startActivityForResult(intent, request.requestCode);
  }
}
