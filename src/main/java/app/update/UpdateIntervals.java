package app.update;

public class UpdateIntervals {

  /**
   * Both bounds are in minutes; min should not go above max.
   */
  public int minIntervalMinutes = 30;
  public int maxIntervalMinutes = 60;
  /**
   * Days an update must have been available before it is offered: immediate from 7, flexible
   * from 2.
   */
  public int immediateUpdateStalenessDays = 7;
  public int flexibleUpdateStalenessDays = 2;
}
