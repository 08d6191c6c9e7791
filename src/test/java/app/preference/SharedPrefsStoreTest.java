/*
 * Checks SettingsStore.of against the Robolectric application. The same store comes back for the
 * same app. A point is stored as a single "x#y" string. Reading a key that is missing or cannot be
 * parsed gives back the caller's default.
 */
package app.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Point;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedPrefsStoreTest {

  private final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void pointsStringsAndIntsRoundTripThroughTheProcessStore() {
    SettingsStore store = SettingsStore.of(app);
    // Repeated calls return one cached store rather than building a new one each time.
    assertSame(store, SettingsStore.of(app));

    store.putXY("pos", 120, 340);
    assertEquals(new Point(120, 340), store.getPoint("pos", new Point(0, 200)));
    // The cast holds because of() returned a SharedPrefsStore here. The raw preference shows the
    // stored format: 120 and 340 become "120#340".
    assertEquals("120#340", ((SharedPrefsStore) store).prefs.getString("pos", null));

    store.putString("name", "value");
    assertEquals("value", store.getString("name", "x"));
    // A key that was never written yields the default, 7.
    assertEquals(7, store.getInt("missing", 7));
  }

  @Test
  public void malformedOrMissingPointGivesTheDefaultBack() {
    SettingsStore store = SettingsStore.of(app);
    store.putString("bad", "12");
    // "12" has no "#" separator, so the default point comes back.
    assertEquals(new Point(0, 200), store.getPoint("bad", new Point(0, 200)));
    store.putString("nan", "a#b");
    // "a#b" splits into two parts, but neither is a number, so the default comes back.
    assertEquals(new Point(1, 2), store.getPoint("nan", new Point(1, 2)));
    assertEquals(new Point(3, 4), store.getPoint("none", new Point(3, 4)));
  }
}
