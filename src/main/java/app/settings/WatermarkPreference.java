package app.settings;

import core.recorder.sdk.api.ui.overlay.Watermark;

/**
 * A watermark that a recording tool shows while it is enabled under the preference key.
 */
public abstract class WatermarkPreference {

  public abstract Watermark createWatermark();

  public abstract String getPreferenceKey();
}
