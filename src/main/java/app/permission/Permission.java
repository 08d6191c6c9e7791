package app.permission;

import android.content.Context;

import common.Utils;

import java.util.Collections;
import java.util.List;

/**
 * A permission that can be requested through a {@link PermissionRequest}.
 * Permissions with {@link Permission#systemPermission} set are expanded and collected
 * into a single group when a request is built.
 */
@SuppressWarnings("WeakerAccess")
public abstract class Permission {

  public final String name;
  public final boolean systemPermission;

  /**
   * Picks the overlay permission that fits the running platform; the fallback never needs a
   * request.
   */
  public static Permission create() {
    return Utils.supportsOverlayPermission()
        ? new OverlayPermission()
        : new FallbackOverlayPermission();
  }

  /** Creates a Permission from an Android permission name */
  public static Permission fromName(String name) {
    // Only the four names below are accepted; each becomes a system permission so a request groups
    // it with others.
    Permission permission = null;
    switch (name) {
      case "android.permission.CAMERA":
        permission = new SinglePermission("android.permission.CAMERA");
        break;
      case "android.permission.READ_EXTERNAL_STORAGE":
        permission = new SinglePermission("android.permission.READ_EXTERNAL_STORAGE");
        break;
      case "android.permission.RECORD_AUDIO":
        permission = new SinglePermission("android.permission.RECORD_AUDIO");
        break;
      case "android.permission.WRITE_EXTERNAL_STORAGE":
        permission = new SinglePermission("android.permission.WRITE_EXTERNAL_STORAGE");
        break;
    }
    // Any other name, including a misspelled one, fails here instead of producing a permission
    // that is never requested.
    if (permission == null) {
      throw new IllegalArgumentException("Unknown permission=" + name);
    }
    return permission;
  }

  /**
   * Constructs a new Permission.
   *
   * @param name             of the permission
   * @param systemPermission whether this permission should be grouped with
   *                         other system permissions
   */
  public Permission(String name, boolean systemPermission) {
    this.name = name;
    this.systemPermission = systemPermission;
  }

  /**
   * Returns true when this permission still has to be requested.
   */
  public abstract boolean shouldRequest(Context context);

  /**
   * @return The list of permission names managed by this Permission.
   * Can be more than 1 for permission groups.
   */
  public List<String> getNames() {
    return Collections.singletonList(name);
  }

  /**
   * Expands this permission into the permissions it stands for when a request is built.
   */
  public List<Permission> expand() {
    return Collections.singletonList(this);
  }

  /**
   * Requests this permission on its own through the host of the given request.
   */
  public void request(PermissionRequest request) {
    // The copy keeps host, callback and code, but takes the default policy and holds only this
    // permission.
    PermissionRequest.Builder builder = PermissionRequest.builder();
    builder.host = request.host;
    builder.callback = request.callback;
    builder.requestCode = request.requestCode;
    builder.permissions.add(this);
    request.host.requestPermissions(builder.build());
  }

  @Override public String toString() {
    return "Permission{" +
        "name='" + name + '\'' +
        ", systemPermission=" + systemPermission +
        '}';
  }
}
