/*
 * Carries everything needed to ask for permissions: the requesting host, the permission list, a
 * request code, the result callback and a policy. Callers fill the public fields of the Builder
 * and call build. Build supplies defaults and reorders the list so the system permissions come
 * last, either alone or merged into one group.
 */
package app.permission;

import app.requester.PermissionRequester;

import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequest {

  public final PermissionRequester host;
  public final List<Permission> permissions;
  public final int requestCode;
  public final ResultCallback callback;
  public final RequestPolicy policy;

  public PermissionRequest(
      PermissionRequester host,
      List<Permission> permissions,
      int requestCode,
      ResultCallback callback,
      RequestPolicy policy) {
    this.host = host;
    this.permissions = permissions;
    this.requestCode = requestCode;
    this.callback = callback;
    this.policy = policy;
  }

  /**
   * Concatenates getNames of each entry, so a group contributes all its member names; a camera
   * permission plus a two-member group yields three names.
   */
  public String[] getPermissionNames() {
    List<String> names = new ArrayList<>();
    for (Permission permission : permissions) {
      names.addAll(permission.getNames());
    }
    return names.toArray(new String[0]);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("WeakerAccess")
  public static class Builder {

    public PermissionRequester host;
    public List<Permission> permissions = new ArrayList<>();
    public int requestCode;
    public ResultCallback callback;
    public RequestPolicy policy;

    public PermissionRequest build() {
      // A missing policy becomes REQUEST_ALL and a null callback becomes NO_OP, so code reading a
      // built request needs no null checks on either.
      policy = policy == null ? RequestPolicy.REQUEST_ALL : policy;
      return new PermissionRequest(
          host,
          flatten(permissions),
          requestCode,
          Optional.fromNullable(callback).or(ResultCallback.NO_OP),
          policy
      );
    }

    /**
     * Example: [overlay, camera, audio] gives [overlay, group(camera, audio)], and [overlay,
     * camera] gives [overlay, camera]. With no system permissions the list keeps its order, and
     * zero system permissions adds nothing at the end.
     */
    private static List<Permission> flatten(List<Permission> permissions) {
      // 1. Split: permissions route into systemPermissions and permissions
      List<Permission> output = new ArrayList<>();
      List<Permission> systemPermissions = new ArrayList<>();
      for (Permission permission : permissions) {
        if (permission.systemPermission) {
          systemPermissions.addAll(permission.expand());
        } else {
          output.add(permission);
        }
      }
      // 2. If there is only one system permission, add it;
      // otherwise group system permissions and add as a single item
      int size = systemPermissions.size();
      if (size == 1) {
        output.add(systemPermissions.get(0));
      } else if (size > 1) {
        output.add(new PermissionGroup(systemPermissions));
      }
      return output;
    }
  }
}
