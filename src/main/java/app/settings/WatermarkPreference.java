package app.settings;

import app.screenrecorder.tools.RecordingTool;
import core.recorder.sdk.api.ui.overlay.Watermark;

/**
 * A watermark that a recording tool shows while it is enabled under the preference key: built
 * from its settings when the tool starts, taken off the screen when it stops.
 */
public abstract class WatermarkPreference implements RecordingTool {

  public Watermark watermark;

  public abstract Watermark createWatermark();

  public abstract String getPreferenceKey();

  @Override
  public void start() {
    // A new watermark each start, so changed settings show from the next recording.
    watermark = createWatermark();
    watermark.show();
  }

  @Override
  public void stop() {
    // Stop before any start throws NullPointerException, as watermark is still null.
    watermark.hide();
    watermark = null;
  }
}
