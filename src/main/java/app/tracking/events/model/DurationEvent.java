package app.tracking.events.model;

import core.recorder.sdk.api.analytics.events.AnalyticsEvent;

/**
 * How long a capture ran, in whole seconds.
 */
public class DurationEvent extends AnalyticsEvent {

  /**
   * Seconds arrive as text and are sent as a string parameter, not a number.
   */
  public DurationEvent(String seconds) {
    name = "capture_duration";
    params.putString("seconds", seconds);
  }
}
