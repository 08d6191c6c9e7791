package app.permission;

/**
 * What a {@link PermissionFlow} does when a permission is denied.
 */
public enum RequestPolicy {
  /**
   * Keeps asking for every permission, even after one is denied.
   */
  REQUEST_ALL,
  STOP_AFTER_FIRST_DENY;

  public boolean continuesAfterDeny() {
    return this == REQUEST_ALL;
  }
}
