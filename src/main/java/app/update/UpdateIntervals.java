package app.update;

public class UpdateIntervals {

  /**
   * Both bounds are in minutes; min should not go above max.
   */
  public int minIntervalMinutes = 30;
  public int maxIntervalMinutes = 60;
}
