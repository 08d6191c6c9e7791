package core.recorder.sdk.api.listener;

import android.net.Uri;

/**
 * Events of a capture in progress, with the remaining delay reported in milliseconds; the default
 * behaviour of each is in {@link ListenerHelper}.
 */
public interface CaptureProgressListener {
  void onPrepare();

  void onStart();

  void onStop();

  /**
   * The delay is in milliseconds; a reset reports zero.
   */
  void onProgress(long delayInMillis);

  void onFailure(Throwable e);

  void onReset();

  void onSaved(Uri uri);
}
