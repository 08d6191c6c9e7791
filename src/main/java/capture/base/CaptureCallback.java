/*
 * Callback contract for capture start, stop, delayed progress and completion.
 */
package capture.base;

public interface CaptureCallback {
  void onStart();

  void onStop();

  void onProgress(long delayInMillis);

  void onComplete();
}
