/*
 * Checks that a colour chosen in the text watermark colour dialog is stored. The test opens the
 * text watermark screen in WatermarkSettingsActivity and clicks the colour preference. It then
 * sets the picker inside the dialog that appears, confirms with the positive button and reads the
 * stored int back from the settings store.
 */
package com.tools.screenshot.capture.screenrecorder.tools.watermark.text;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.tools.screenshot.R;
import com.tools.screenshot.capture.screenrecorder.tools.ColorPickerView;
import com.tools.screenshot.capture.screenrecorder.tools.watermark.WatermarkSettingsActivity;

import app.preference.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class TextWatermarkSettingsTest {

  private final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void theColourPickedInItsDialogIsStored() {
    // Clears the settings singleton so the stored colour is read from a fresh store.
    SettingsStore.instance = null;
    ShadowSettings.setCanDrawOverlays(true);
    FragmentActivity activity = Robolectric.buildActivity(WatermarkSettingsActivity.class,
        WatermarkSettingsActivity.createIntent(app, TextWatermarkSettingsFragment.class)).setup().get();
    TextWatermarkSettingsFragment screen = (TextWatermarkSettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.watermark_settings);

    screen.findPreference(R.string.pref_key_watermark_text_color).performClick();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    ((ColorPickerView) dialog.findViewById(R.id.red_slider).getParent()).setColor(255, Color.RED);
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Idling runs anything the confirm posted on the main looper before the stored value is read.
    shadowOf(Looper.getMainLooper()).idle();
    // The stored value must be Color.RED; 0 is only the default for a missing key.
    assertEquals(Color.RED, SettingsStore.of(app).getInt(app.getString(R.string.pref_key_watermark_text_color), 0));
  }
}
