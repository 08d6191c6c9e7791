package core.recorder.sdk.api.analytics.events;

import android.os.Bundle;

/**
 * A named analytics event with its parameters; AppHelper.logEvent sends it.
 */
public class AnalyticsEvent {

  /**
   * Null until the caller sets it.
   */
  public String name;
  /**
   * The reference is final, but the caller fills the bundle.
   */
  public final Bundle params = new Bundle();

  public static AnalyticsEvent create() {
    return new AnalyticsEvent();
  }
}
