package app.settings.watermark;

import app.databinding.action.ActionResult;

/** The controller's watermark changed: build it again. */
public class WatermarkUpdatedResult extends ActionResult {
  /**
   * The controller whose buildWatermark the receiver should call again.
   */
  public final WatermarkController controller;

  public WatermarkUpdatedResult(WatermarkController controller) {
    this.controller = controller;
  }
}
