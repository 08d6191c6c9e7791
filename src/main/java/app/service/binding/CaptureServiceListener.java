package app.service.binding;

import com.tools.screenshot.service.CaptureService;

/**
 * A screen's view of the capture service it is bound to; the default behaviour of
 * onCaptureServiceUpdated is in {@link CaptureServiceCallbacks}.
 */
public interface CaptureServiceListener {

  /**
   * Called with the service once bound; later changes come through onCaptureServiceUpdated.
   */
  void onCaptureServiceConnected(CaptureService captureService);

  void onCaptureServiceUpdated(CaptureService captureService);

  void onCaptureServiceStopped();
}
