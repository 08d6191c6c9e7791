package app.service.binding;

import com.tools.screenshot.service.CaptureService;

/**
 * Default behaviour of the {@link CaptureServiceListener} events: an update does nothing.
 */
public final class CaptureServiceCallbacks {

  /**
   * Empty: a listener that delegates here ignores updates.
   */
  public static void onCaptureServiceUpdated(CaptureServiceListener listener, CaptureService captureService) {
  }
}
