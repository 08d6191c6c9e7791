/*
 * Runs captures of a wrapped ScreenshotSource on a dedicated HandlerThread. startWorker starts the
 * wrapped source and the thread; capture stores the request in one shared runnable and posts it,
 * optionally delayed. On that thread the runnable calls the wrapped source's runCapture. Observers
 * are added to the wrapped source, so results reach them from there. capture does nothing until
 * startWorker has created the handler, and does nothing again after stop.
 */
package app.capture;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import util.logging.Logger;

public class ThreadedScreenshotSource extends ScreenshotSource {
  public final ScreenshotSource source;
  public final ScreenshotRunnable runnable;
  public HandlerThread workerThread;
  public Handler handler;

  public ThreadedScreenshotSource(final Context context, final ScreenshotSource source) {
    super(context);
    this.source = source;
    // One runnable is reused, so a second capture posted before the first runs overwrites its
    // request.
    this.runnable = new ScreenshotRunnable(source);
  }

  @Override public void startWorker() {
    source.startWorker();
    this.workerThread = new HandlerThread("Screenshot_Background_Thread");
    this.workerThread.start();
    this.handler = new Handler(workerThread.getLooper());
  }

  @Override public void addObserver(final ScreenshotListener screenshotListener) {
    source.addObserver(screenshotListener);
  }

  @Override public void releaseResources(final ProjectionRequest request) {
    // Only drops pending posts; the wrapped source's resources are not touched here.
    cancelPending();
  }

  @Override public void stop() {
    // This clears the wrapper's own list, which addObserver never fills; the wrapped source's
    // observers are cleared by source.stop below.
    super.stop();
    cancelPending();

    this.handler = null;
    if (this.workerThread != null) {
      this.workerThread.quit();
      this.workerThread = null;
      Logger.INSTANCE.info("Done quitting handlerThread");
    }

    source.stop();
  }

  @Override public void capture(final ProjectionRequest request) {
    if (this.handler != null) {
      runnable.request = request;

      if (request.delayMillis > 0) {
        this.handler.postDelayed(runnable, request.delayMillis);
      } else {
        this.handler.post(runnable);
      }
    }
  }

  public final void cancelPending() {
    if (this.handler != null && this.runnable != null) {
      // Removes every queued post of the shared runnable but does not interrupt one already
      // running.
      this.handler.removeCallbacks(this.runnable);
      Logger.INSTANCE.info("Removed screenshotRunnable callbacks");
    }
  }

  public static class ScreenshotRunnable implements Runnable {
    public final ScreenshotSource source;
    public ProjectionRequest request;

    public ScreenshotRunnable(final ScreenshotSource source) {
      this.source = source;
    }

    @Override public void run() {
      this.source.runCapture(request);
    }
  }
}
