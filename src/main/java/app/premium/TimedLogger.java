package app.premium;

import android.net.Uri;

import app.tracking.events.model.DurationEvent;

import bolts.Task;

import java.util.concurrent.TimeUnit;

import lib.capture.CaptureListener;
import lib.capture.CaptureListenerDefaults;
import lib.core.ui.EventEmitter;

public class TimedLogger extends EventEmitter implements CaptureListener {

  /**
   * Turns the duration into whole seconds and builds the event in the background, then emits the
   * event from the continuation passed to onSuccess.
   */
  @Override
  public void onElapsed(final long durationMs) {
    Task.callInBackground(() -> {
      final String seconds = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(durationMs));
      return new DurationEvent(seconds);
    }).onSuccess(this::emit);
  }

  /**
   * The remaining callbacks use the shared default behaviour.
   */
  @Override
  public void onStarted() {
    CaptureListenerDefaults.onStarted(this);
  }

  @Override
  public void onStopped() {
    CaptureListenerDefaults.onStopped(this);
  }

  @Override
  public void onError(Throwable error) {
    CaptureListenerDefaults.onError(this, error);
  }

  @Override
  public void onPaused() {
    CaptureListenerDefaults.onPaused(this);
  }

  @Override
  public void onSaved(Uri uri) {
    CaptureListenerDefaults.onSaved(this, uri);
  }
}
