/*
 * Discards a permission check; backs the do-nothing result callback.
 */
package app.permission;

public final class NoOpCallback {

  public static void ignore(PermissionCheck check) {
  }
}
