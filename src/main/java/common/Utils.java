package common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import app.permission.Permission;

import java.util.ArrayList;
import java.util.List;

/**
 * Permission checks shared by the permission classes. As there, {@link Permission#shouldRequest}
 * means "still has to be requested".
 */
public final class Utils {

  /** The overlay permission exists from Android M on. */
  public static boolean supportsOverlayPermission() {
    // Below M, no overlay permission is asked for at run time.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
  }

  /** Scoped storage from Android Q on: writing media needs no storage permission. */
  public static boolean isScopedStorage() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
  }

  public static boolean hasPermission(Context context, String name) {
    return ContextCompat.checkSelfPermission(context, name) == PackageManager.PERMISSION_GRANTED;
  }

  /** True when none of the permissions still has to be requested. */
  public static boolean hasPermissions(Context context, List<Permission> permissions) {
    // An empty list returns true.
    for (Permission permission : permissions) {
      if (shouldRequest(context, permission)) {
        return false;
      }
    }
    return true;
  }

  public static boolean shouldRequest(Context context, Permission permission) {
    return permission.shouldRequest(context);
  }

  public static List<String> collectNames(List<Permission> permissions) {
    // Names are kept in the order of the permissions, duplicates included.
    List<String> names = new ArrayList<>();
    for (Permission permission : permissions) {
      names.addAll(permission.getNames());
    }
    return names;
  }
}
