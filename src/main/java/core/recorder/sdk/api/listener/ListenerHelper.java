/*
 * Holds the default handling of the CaptureProgressListener events as static methods. Every one is
 * empty except fireReset, which reports a progress of zero to the listener.
 */
package core.recorder.sdk.api.listener;

import android.net.Uri;

/**
 * Default behaviour of the {@link CaptureProgressListener} events: only a reset does anything.
 */
public final class ListenerHelper {

  public static void firePrepare(CaptureProgressListener listener) {
  }

  public static void fireStop(CaptureProgressListener listener) {
  }

  public static void fireProgress(CaptureProgressListener listener, long delayInMillis) {
  }

  public static void fireFailure(CaptureProgressListener listener, Throwable e) {
  }

  public static void fireReset(CaptureProgressListener listener) {
    // A reset shows as zero remaining delay.
    listener.onProgress(0L);
  }

  public static void fireSaved(CaptureProgressListener listener, Uri uri) {
  }
}
