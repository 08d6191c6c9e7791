/*
 * Captures a screenshot through a MediaProjection. capture sizes an RGBA_8888 ImageReader, holding
 * up to 3 images, from the current display metrics. It mirrors the screen onto a virtual display
 * that renders into the reader's surface, and attaches an ImageAvailableHandler that allows 3
 * attempts. The handler's outcome goes to a CaptureCallbackDispatcher, which forwards success or
 * error to this source's observers and then releases the display and reader, and also stops the
 * projection if the request asks for that. The fields hold one capture's resources at a time, so a
 * new capture replaces them without releasing the old ones.
 */
package app.capture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.ImageReader;
import android.util.DisplayMetrics;

import app.function.ObserverConsumer;
import support.display.ScreenMetrics;
import util.logging.Logger;

public class ProjectionScreenshotSource extends ScreenshotSource {

  public VirtualDisplay virtualDisplay;
  public ImageReader imageReader;
  public DisplayMetrics metrics;
  public ScreenshotListener callback;

  public ProjectionScreenshotSource(final Context context) {
    super(context);
  }

  /**
   * Releases with a null request, so stopping the source never stops the projection.
   */
  @Override public void stop() {
    super.stop();
    releaseResources(null);
  }

  @Override public void startWorker() {

  }

  @Override public void releaseResources(final ProjectionRequest request) {
    Logger.INSTANCE.debug("Releasing screenshot resources");
    this.callback = null;

    // The virtual display is released before the reader is closed, so nothing keeps rendering into
    // a surface that is being torn down.
    if (this.virtualDisplay != null) {
      this.virtualDisplay.release();
      this.virtualDisplay = null;
      Logger.INSTANCE.info("Released virtual display");
    }

    if (this.imageReader != null) {
      // Detaching the listener first stops frames still queued from reaching the handler after
      // close.
      this.imageReader.setOnImageAvailableListener(null, null);
      this.imageReader.close();
      this.imageReader = null;
      Logger.INSTANCE.info("Closed imageReader");
    }

    if (request != null && request.stopOnRelease) {
      request.projection.stop();
      Logger.INSTANCE.info("Stopped media projection");
    }

    this.metrics = null;
    Logger.INSTANCE.info("Released screenshot resources");
  }

  @Override public void capture(final ProjectionRequest request) {
    this.metrics = ScreenMetrics.getMetrics(appContext);
    this.imageReader = ImageReader.newInstance(metrics.widthPixels, metrics.heightPixels,
        PixelFormat.RGBA_8888, 3);
    Logger.INSTANCE.info("Created image reader");

    this.virtualDisplay = request.projection
        .createVirtualDisplay("ScreenshotVirtualDisplay", this.metrics.widthPixels,
            this.metrics.heightPixels, this.metrics.densityDpi,
            DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION, imageReader.getSurface(), null,
            null);
    Logger.INSTANCE.info("Created virtual display");

    // The dispatcher keeps the request so that the release after a result knows whether to stop
    // the projection.
    this.callback = new CaptureCallbackDispatcher(request);
    this.imageReader.setOnImageAvailableListener(
        new ImageAvailableHandler(this.callback, this.metrics, 3), null);
    Logger.INSTANCE.info("Attached image available listener to ImageReader");
  }

  /**
   * Inner class, so dispatch and releaseResources act on the enclosing source's observers and
   * capture resources.
   */
  public class CaptureCallbackDispatcher implements ScreenshotListener {
    public final ProjectionRequest request;

    public CaptureCallbackDispatcher(final ProjectionRequest request) {
      this.request = request;
    }

    @Override public void onStart() {
      // Goes to CallbackNotifier rather than to the observers; runCapture has already sent them
      // onStart.
      CallbackNotifier.notifyStart(this);
    }

    @Override public void onSuccess(final Bitmap bitmap) {
      dispatchAndRelease(observer -> observer.onSuccess(bitmap));
    }

    // Notifies the observers, then always releases the capture resources
    public final void dispatchAndRelease(final ObserverConsumer<ScreenshotListener> consumer) {
      // If an observer throws, resources are still released and the exception propagates to the
      // caller, here ImageAvailableHandler.
      try {
        dispatch(consumer);
      } finally {
        releaseResources(request);
      }
    }

    @Override public void onError(final Throwable throwable) {
      dispatchAndRelease(observer -> observer.onError(throwable));
    }
  }
}
