/*
 * Replaces FirebaseAnalytics' event and user-property methods under Robolectric. What they receive
 * goes into static collections that tests read.
 */
package app.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/** Records what the app hands Firebase Analytics, which collects nothing under Robolectric. */
@Implements(FirebaseAnalytics.class)
public class RecordingAnalytics {

  public static final List<String> events = new ArrayList<>();
  public static final Map<String, String> userProperties = new HashMap<>();

  @Implementation
  protected void logEvent(String name, Bundle params) {
    // Only the name is kept and the params bundle is dropped, so tests can see which events fired
    // but not their values.
    events.add(name);
  }

  @Implementation
  protected void setUserProperty(String name, String value) {
    userProperties.put(name, value);
  }

  /**
   * Robolectric calls this between tests, so one test's records never reach the next.
   */
  @Resetter
  public static void reset() {
    events.clear();
    userProperties.clear();
  }
}
