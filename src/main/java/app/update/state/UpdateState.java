/*
 * Common update state contract; each default delegates to UpdateStateDefaults, which answers null
 * or false, so states override only what differs.
 */
package app.update.state;

import app.update.AppUpdate;

public interface UpdateState {

  default AppUpdate getAppUpdate() {
    return UpdateStateDefaults.defaultAppUpdate(this);
  }

  default boolean isReadyToInstall() {
    return UpdateStateDefaults.defaultReadyToInstall(this);
  }

  default boolean isFailed() {
    return UpdateStateDefaults.defaultIsFailed(this);
  }

  default boolean isInProgress() {
    return UpdateStateDefaults.defaultIsInProgress(this);
  }
}
