package lib.capture;

import android.net.Uri;

/**
 * Events of a screen recording; the default behaviour of each is in
 * {@link CaptureListenerDefaults}.
 */
public interface CaptureListener {
  /**
   * Every event but onElapsed has a no-op default in CaptureListenerDefaults.
   */
  void onStarted();

  void onPaused();

  void onStopped();

  /** The recording ran this long, from its start to its stop. */
  void onElapsed(long durationMs);

  void onError(Throwable error);

  void onSaved(Uri uri);
}
