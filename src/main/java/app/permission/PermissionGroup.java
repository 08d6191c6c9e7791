/*
 * Bundles several permissions into one grouped system permission. Its names are the collected
 * names of its members, and it needs requesting whenever Utils.hasPermissions does not report the
 * whole member list as held.
 */
package app.permission;

import android.content.Context;

import common.Utils;

import java.util.List;

/**
 * Wrapper permission which groups a list of permissions.
 */
public class PermissionGroup extends Permission {

  public final List<Permission> permissions;

  @Override public List<String> getNames() {
    return Utils.collectNames(permissions);
  }

  @Override public List<Permission> expand() {
    return permissions;
  }

  public PermissionGroup(List<Permission> permissions) {
    // The list's toString becomes the name. Marking the group as a system permission makes flatten
    // expand it back into its members when a request is built.
    super(permissions.toString(), true);
    this.permissions = permissions;
  }

  @Override public boolean shouldRequest(Context context) {
    return !Utils.hasPermissions(context, permissions);
  }
}
