/*
 * Exposes the text watermark as a watermark preference. The watermark comes from the same builder
 * that TextWatermarkController uses, and the key returned is the text watermark enable key.
 */
package app.settings.watermark.text;

import android.content.Context;

import com.tools.screenshot.R;

import app.preference.SettingsStore;
import core.recorder.sdk.api.ui.overlay.Watermark;
import app.settings.WatermarkPreference;

public class TextWatermarkPreference extends WatermarkPreference {
  public final Context context;

  public final SettingsStore prefs;

  public TextWatermarkPreference(Context context, SettingsStore prefs) {
    this.context = context;
    this.prefs = prefs;
  }

  @Override
  public Watermark createWatermark() {
    // A new watermark is built from the stored settings on each call.
    return TextWatermarkController.createTextWatermark(this.context, this.prefs);
  }

  @Override
  public String getPreferenceKey() {
    return this.context.getString(R.string.pref_key_enable_tools_watermark_text);
  }
}
