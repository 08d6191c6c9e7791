/*
 * Forwards a click on a preference to the image watermark settings fragment, which picks the
 * watermark image for that preference.
 */
package app.settings.watermark.image;

import androidx.preference.Preference;

import com.tools.screenshot.capture.screenrecorder.tools.watermark.image.ImageWatermarkSettingsFragment;

public final class ImageWatermarkClickListener implements Preference.OnPreferenceClickListener {
  public final ImageWatermarkSettingsFragment fragment;

  public ImageWatermarkClickListener(ImageWatermarkSettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    fragment.pickWatermarkImage(preference);
    // Returning true reports the click as handled by this listener.
    return true;
  }
}
