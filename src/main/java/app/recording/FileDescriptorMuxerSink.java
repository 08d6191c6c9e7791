/*
 * MuxerSink that writes MP4 to an already open ParcelFileDescriptor. createMuxer builds a
 * MediaMuxer on the descriptor's file descriptor, and close closes that descriptor.
 */
package app.recording;

import android.media.MediaMuxer;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

public class FileDescriptorMuxerSink implements MuxerSink {
  public final ParcelFileDescriptor descriptor;

  public FileDescriptorMuxerSink(final ParcelFileDescriptor parcelFileDescriptor) {
    this.descriptor = parcelFileDescriptor;
  }

  public MediaMuxer createMuxer() {
    try {
      return new MediaMuxer(descriptor.getFileDescriptor(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    } catch (IOException e) {
      // The IOException escapes undeclared; the RuntimeException return type only lets the caller
      // write throw.
      throw sneakyThrow(e);
    }
  }

  public void close() throws IOException {
    this.descriptor.close();
  }

  // Rethrows a checked exception without wrapping it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable throwable) throws T {
    // T is inferred as RuntimeException at the call, so the unchecked cast passes and the original
    // exception is thrown.
    throw (T) throwable;
  }
}
