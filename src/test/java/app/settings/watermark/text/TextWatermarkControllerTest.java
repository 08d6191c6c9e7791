/*
 * Checks that createTextWatermark builds a TextView from the stored watermark settings. An empty
 * stored text is replaced by the app's default watermark string, while the stored size and colour
 * are kept.
 */
package app.settings.watermark.text;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Color;
import android.widget.TextView;

import com.tools.screenshot.R;

import app.preference.SettingsStore;
import app.preference.SharedPrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextWatermarkControllerTest {

  private final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void emptyTextBecomesTheDefaultWithTheStoredSizeAndColour() {
    // Clearing the static store makes of() build one for this test's application instead of
    // returning one cached by an earlier test in the same process.
    SettingsStore.instance = null;
    SharedPrefsStore store = (SharedPrefsStore) SettingsStore.of(app);
    // commit writes synchronously, so the controller sees these three values when it reads them.
    store.prefs.edit().putString(app.getString(R.string.pref_key_watermark_text), "")
        .putInt(app.getString(R.string.pref_key_watermark_text_size), 30)
        .putInt(app.getString(R.string.pref_key_watermark_text_color), Color.RED).commit();

    TextView text = (TextView) TextWatermarkController.createTextWatermark(app, store).view;
    assertEquals(app.getString(R.string.watermark), text.getText().toString());
    // The stored size is in sp: 30 times scaledDensity gives the pixel size that getTextSize
    // reports, so at scaledDensity 2 that is 60 px. The tolerance absorbs float rounding.
    assertEquals(30 * app.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01f);
    assertEquals(Color.RED, text.getCurrentTextColor());
  }
}
