/*
 * A single named runtime permission, grouped with other system permissions, needing requests until
 * Utils.hasPermission reports it.
 */
package app.permission;

import android.content.Context;

import common.Utils;

public class SinglePermission extends Permission {

  public SinglePermission(String name) {
    super(name, true);
  }

  @Override public boolean shouldRequest(Context context) {
    return !Utils.hasPermission(context, name);
  }
}
