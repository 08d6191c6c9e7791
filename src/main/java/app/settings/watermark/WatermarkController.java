package app.settings.watermark;

import androidx.lifecycle.ViewModel;

import core.recorder.sdk.api.ui.overlay.Watermark;

/**
 * Builds a watermark overlay from its saved settings.
 */
public abstract class WatermarkController extends ViewModel {

  /**
   * Built from the current saved settings, so repeated calls can return different overlays.
   */
  public abstract Watermark buildWatermark();
}
