/*
 * Update state for an update being worked on: it is the only state that overrides getAppUpdate,
 * returning the stored update, and the only one whose isInProgress is true.
 */
package app.update.state;

import app.update.AppUpdate;

public class InProgressUpdateState implements UpdateState {

  public final AppUpdate appUpdate;

  public InProgressUpdateState(AppUpdate appUpdate) {
    this.appUpdate = appUpdate;
  }

  @Override
  public AppUpdate getAppUpdate() {
    return appUpdate;
  }

  @Override
  public boolean isInProgress() {
    return true;
  }

  @Override
  public String toString() {
    return "AppUpdateInProgress{" +
      "appUpdate=" + appUpdate +
      '}';
  }
}
