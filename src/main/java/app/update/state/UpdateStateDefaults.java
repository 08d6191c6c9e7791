/*
 * Fallback answers for the UpdateState defaults: null for the update and false for every flag,
 * whichever state is passed.
 */
package app.update.state;

import app.update.AppUpdate;

public final class UpdateStateDefaults {

  public static AppUpdate defaultAppUpdate(UpdateState updateState) {
    return null;
  }

  public static boolean defaultReadyToInstall(UpdateState updateState) {
    return false;
  }

  public static boolean defaultIsFailed(UpdateState updateState) {
    return false;
  }

  public static boolean defaultIsInProgress(UpdateState updateState) {
    return false;
  }
}
