package app.permission;

import common.Utils;

/**
 * Contains the result for a permission request.
 * <p/>
 * Use {@link #isGranted} to check whether all permissions were granted
 */
public class PermissionCheck {

  public final PermissionRequest request;

  /**
   * Evaluated on every call, so it shows the state at read time rather than at the moment the
   * request finished.
   */
  public boolean isGranted() {
    return Utils.hasPermissions(request.host.getContext(), request.permissions);
  }

  public PermissionCheck(PermissionRequest request) {
    this.request = request;
  }
}
