package core.recorder.sdk.api.analytics.events;

/**
 * A named analytics event with no parameters; AppHelper.logEvent sends it.
 */
public class AnalyticsEvent {

  public String name;

  public static AnalyticsEvent create() {
    return new AnalyticsEvent();
  }
}
