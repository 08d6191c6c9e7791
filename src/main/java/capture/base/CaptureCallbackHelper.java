/*
 * Static helpers that deliver events to a CaptureCallback; the class holds no state.
 */
package capture.base;

public final class CaptureCallbackHelper {

  public static void notifyStart(CaptureCallback callback) {

  }

  public static void notifyComplete(CaptureCallback callback) {

  }

  /**
   * A reset is reported as progress with a zero delay.
   */
  public static void notifyReset(CaptureCallback callback) {
    callback.onProgress(0L);
  }

  public static void notifyProgress(CaptureCallback callback, long delayInMillis) {

  }
}
