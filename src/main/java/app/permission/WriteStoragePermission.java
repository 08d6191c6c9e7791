/*
 * A write-storage permission kept out of system grouping. It needs requesting only when storage
 * isn't scoped and the permission isn't held.
 */
package app.permission;

import android.content.Context;

import common.Utils;

public class WriteStoragePermission extends Permission {

  public WriteStoragePermission() {
    super("android.permission.WRITE_EXTERNAL_STORAGE", false);
  }

  @Override public boolean shouldRequest(Context context) {
    return !Utils.isScopedStorage()
        && !Utils.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
  }
}
