/*
 * MuxerSink that writes MP4 to a file path. Each createMuxer call opens a new MediaMuxer on that
 * path, and close is empty because no descriptor is held.
 */
package app.recording;

import android.media.MediaMuxer;

import java.io.IOException;

public class PathMuxerSink implements MuxerSink {
  public final String path;

  public PathMuxerSink(final String path) {
    this.path = path;
  }

  public MediaMuxer createMuxer() {
    try {
      return new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    } catch (IOException e) {
      // The IOException escapes unchecked through sneakyThrow, without wrapping.
      throw sneakyThrow(e);
    }
  }

  public void close() {
  }

  // Rethrows a checked exception without wrapping it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable throwable) throws T {
    throw (T) throwable;
  }
}
