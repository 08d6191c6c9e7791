/*
 * Base for screenshot sources that keep ScreenshotListener observers. runCapture sends onStart to
 * the observers and then calls capture. If capture throws synchronously, the error is logged, sent
 * to the observers as onError, and resources for that request are released. Results that arrive
 * later are left to the subclasses.
 */
package app.capture;

import android.content.Context;

import java.util.ArrayList;

import app.async.ObserverList;
import util.logging.Logger;

/**
 * Handles capturing bitmap screenshots, in an implementation specific manner.
 */
public abstract class ScreenshotSource extends ObserverList<ScreenshotListener> {

  public final Context appContext;

  public ScreenshotSource(final Context context) {
    super(new ArrayList<>());
    this.appContext = context;
  }

  public abstract void capture(final ProjectionRequest request);

  public abstract void startWorker();

  public abstract void releaseResources(final ProjectionRequest request);

  public void stop() {
    // Only clears observers; subclasses add their own teardown after calling this.
    this.observers.clear();
    Logger.INSTANCE.info("%s removed observers", this.getClass().getSimpleName());
  }

  public void runCapture(final ProjectionRequest request) {
    dispatch(ScreenshotListener::onStart);

    try {
      capture(request);
    } catch (Throwable throwable) {
      Logger.INSTANCE.error(throwable);

      dispatch(screenshotListener -> {
        screenshotListener.onError(throwable);
      });

      // Releasing after the error dispatch means observers see the error before resources are
      // gone.
      releaseResources(request);
    }
  }
}
