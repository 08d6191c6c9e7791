/*
 * Keeps the capture service in the foreground. Its overridden callbacks rebuild the notification
 * from the current state's provider and call startForeground again, which replaces the
 * notification already shown. onServiceStop leaves the foreground state. onCaptureChanged is
 * overridden too, so it does not run the base sequence of onServiceStop then onUiUpdate.
 */
package capture.foreground;

import android.app.Notification;
import android.net.Uri;

import capture.base.AbstractCaptureListener;
import util.logging.Logger;

/**
 * A capture listener that keeps the capture service in the foreground with its notification.
 */
public class ForegroundCaptureListener extends AbstractCaptureListener {

  @Override public void onPrepare() { startForegroundNotification(); }

  @Override public void onStop() { startForegroundNotification(); }

  @Override public void onFailure(Throwable e) { startForegroundNotification(); }

  @Override public void onReset() { startForegroundNotification(); }

  @Override public void onSaved(Uri uri) { startForegroundNotification(); }

  @Override public void onCaptureStarted() { startForegroundNotification(); }

  @Override public void onCaptureStopped() { startForegroundNotification(); }

  @Override public void onUiUpdate() { startForegroundNotification(); }

  @Override public void onCaptureChanged() { startForegroundNotification(); }

  /**
   * Passing the same id on each call makes startForeground update one notification rather than
   * post another.
   */
  public final void startForegroundNotification() {
    Notification notification = captureService.state.getNotificationProvider().buildNotification();
    captureService.startForeground(100, notification);
    Logger.INSTANCE.debug("captureService.startForeground");
  }

  @Override public void onServiceStop() {
    // Passing true also removes the notification.
    captureService.stopForeground(true);
    Logger.INSTANCE.debug("captureService.stopForeground");
  }
}
