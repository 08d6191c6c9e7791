/*
 * Checks under Robolectric that a builder with no event name is refused, and that a named event is
 * logged. It also checks that the shared sink holds the FirebaseAnalytics instance of the app.
 */
package app.analytics;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import app.analytics.firebase.AnalyticsSink;
import app.analytics.firebase.ContextEventBuilder;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import util.android.core.helpers.AppHelper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventBuilderTest {

  @Test
  public void eventsAreLoggedThroughTheFirebaseSinkAndNeedAName() {
    Application app = RuntimeEnvironment.getApplication();
    ContextEventBuilder event = AppHelper.createEvent(app);
    // A freshly created builder has no event name, so logEvent throws IllegalArgumentException.
    assertThrows(IllegalArgumentException.class, event::logEvent);

    event.eventName = "select_content";
    event.params.bundle.putString("item_id", "x");
    event.logEvent();
    // getAnalytics builds the sink from the application context, so its analytics is the instance
    // getInstance returns for the app.
    assertSame(FirebaseAnalytics.getInstance(app), ((AnalyticsSink) AppHelper.getAnalytics(app)).analytics);
  }
}
