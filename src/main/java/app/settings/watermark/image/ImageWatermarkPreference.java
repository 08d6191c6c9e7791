/*
 * Exposes the image watermark as a watermark preference. The watermark is built from the same
 * stored settings that ImageWatermarkController reads, and the key returned is the image watermark
 * enable key.
 */
package app.settings.watermark.image;

import android.content.Context;

import com.tools.screenshot.R;

import app.preference.SettingsStore;
import core.recorder.sdk.api.ui.overlay.Watermark;
import app.settings.WatermarkPreference;

public class ImageWatermarkPreference extends WatermarkPreference {
  public final Context context;

  public final SettingsStore prefs;

  public ImageWatermarkPreference(Context context, SettingsStore prefs) {
    this.context = context;
    this.prefs = prefs;
  }

  @Override
  public Watermark createWatermark() {
    // A new watermark is built from the settings on each call.
    return ImageWatermarkController.createWatermarkFromPrefs(this.prefs, this.context);
  }

  @Override
  public String getPreferenceKey() {
    return this.context.getString(R.string.pref_key_enable_tools_watermark_image);
  }
}
