/*
 * Creates a MediaMuxer and is Closeable, so a destination can release what it holds.
 */
package app.recording;

import android.media.MediaMuxer;

import java.io.Closeable;

public interface MuxerSink extends Closeable {
  MediaMuxer createMuxer();
}
