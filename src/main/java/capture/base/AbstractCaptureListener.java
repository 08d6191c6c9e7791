/*
 * Abstract base for capture listeners that implements both listener interfaces: each default
 * callback passes this listener to a static method of ListenerHelper or CallbackNotifier, along
 * with any bitmap, uri, error or delay. Subclasses must supply the four abstract hooks and can
 * override any callback. The public captureService field is read by subclasses to query the
 * capture state.
 */
package capture.base;

import android.graphics.Bitmap;
import android.net.Uri;

import com.tools.screenshot.service.CaptureService;

import core.recorder.sdk.api.listener.CaptureProgressListener;
import core.recorder.sdk.api.listener.ListenerHelper;
import app.capture.CallbackNotifier;
import app.capture.ScreenshotListener;

/**
 * Base capture listener that hands the default callbacks to the shared helpers.
 */
public abstract class AbstractCaptureListener implements ScreenshotListener, CaptureProgressListener {

  public abstract void onUiUpdate();

  public abstract void onServiceStop();

  public abstract void onCaptureStarted();

  public abstract void onCaptureStopped();

  /**
   * The running capture service.
   */
  public CaptureService captureService;

  /**
   * Each default callback passes this listener itself, so the helper can call back into the
   * subclass.
   */
  @Override public void onPrepare() { ListenerHelper.firePrepare(this); }

  @Override public void onStart() { CallbackNotifier.notifyStart(this); }

  @Override public void onStop() { ListenerHelper.fireStop(this); }

  @Override public void onSuccess(Bitmap bitmap) { CallbackNotifier.notifySuccess(this, bitmap); }

  @Override public void onProgress(long delayInMillis) { ListenerHelper.fireProgress(this, delayInMillis); }

  @Override public void onFailure(Throwable e) { ListenerHelper.fireFailure(this, e); }

  @Override public void onReset() { ListenerHelper.fireReset(this); }

  @Override public void onSaved(Uri uri) { ListenerHelper.fireSaved(this, uri); }

  @Override public void onError(Throwable e) { CallbackNotifier.notifyError(this, e); }

  /**
   * The order matters: onServiceStop runs first and onUiUpdate second, so a subclass can tear down
   * its UI before it rebuilds it from the new state.
   */
  public void onCaptureChanged() {
    onServiceStop();
    onUiUpdate();
  }

  /** The floating button visibility has changed. */
  public void onFloatingVisibilityChanged(boolean visible) {

  }
}
