package app.capture;

import android.media.projection.MediaProjection;

public class ProjectionRequest {
  public final MediaProjection projection;
  public boolean stopOnRelease;
  /**
   * Zero or less makes ThreadedScreenshotSource post the capture immediately instead of delayed.
   */
  public long delayMillis;

  public ProjectionRequest(final MediaProjection projection, final boolean stopOnRelease) {
    this.delayMillis = 0;
    this.projection = projection;
    this.stopOnRelease = stopOnRelease;
  }
}
