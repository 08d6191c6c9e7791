package lib.capture;

import android.net.Uri;

/**
 * Default behaviour of the {@link CaptureListener} events: none of them does anything.
 */
public final class CaptureListenerDefaults {

  /**
   * onElapsed has no default here, so each listener must handle it itself.
   */
  public static void onStarted(CaptureListener listener) {
  }

  public static void onPaused(CaptureListener listener) {
  }

  public static void onStopped(CaptureListener listener) {
  }

  public static void onError(CaptureListener listener, Throwable error) {
  }

  public static void onSaved(CaptureListener listener, Uri uri) {
  }
}
