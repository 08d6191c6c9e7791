package app.update;

import com.google.android.play.core.appupdate.AppUpdateInfo;

public class AppUpdate {

  /**
   * Kept as given; AppUpdater.startUpdate starts the update flow from it.
   */
  public final AppUpdateInfo info;
  public final int updateType;

  public AppUpdate(AppUpdateInfo info, int updateType) {
    this.info = info;
    this.updateType = updateType;
  }

  @Override
  public String toString() {
    // The labels differ from the field names, so log searches must use appUpdateInfo and
    // appUpdateType.
    return "AppUpdate{" +
      "appUpdateInfo=" + info +
      ", appUpdateType=" + updateType +
      '}';
  }
}
