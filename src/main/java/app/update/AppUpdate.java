package app.update;

import d.g.b.d.a.a.a_2;

public class AppUpdate {

  /**
   * Kept as given and only used for display through toString.
   */
  public final a_2 info;
  public final int updateType;

  public AppUpdate(a_2 info, int updateType) {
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
