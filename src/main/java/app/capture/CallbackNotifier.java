/*
 * Static hooks for a ScreenshotListener's start, error and success events;
 * CaptureCallbackDispatcher routes its onStart through notifyStart.
 */
package app.capture;

import android.graphics.Bitmap;

public final class CallbackNotifier {

  public static void notifyStart(final ScreenshotListener listener) {
  }

  public static void notifyError(final ScreenshotListener listener,
      final Throwable throwable) {
  }

  public static void notifySuccess(final ScreenshotListener listener,
      final Bitmap bitmap) {
  }
}
