package app.recording;

import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.projection.MediaProjection;
import android.os.Bundle;
import android.util.DisplayMetrics;

import java.io.IOException;

/**
 * Records the screen of a media projection into the sink of its config: the projection's display
 * draws into the encoder's input surface, and a thread of its own hands each encoded sample to
 * the muxer. While paused no sample is kept, and the paused time is taken out of the video.
 */
public class ScreenRecorder implements Runnable {

  public final TimedRecordingConfig config;
  public final MediaCodec encoder;
  public final MediaMuxer muxer;
  public final VirtualDisplay display;
  public final Thread thread = new Thread(this, "Screen_Recorder_Thread");
  /** In microseconds of the samples' clock; pausedAtUs is -1 while recording. */
  public volatile long pausedAtUs = -1;
  public volatile long resumedAtUs;
  public volatile long pausedUs;

  public ScreenRecorder(MediaProjection projection, DisplayMetrics metrics, TimedRecordingConfig config) throws IOException {
    this.config = config;
    MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, metrics.widthPixels, metrics.heightPixels);
    format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
    format.setInteger(MediaFormat.KEY_BIT_RATE, 6_000_000);
    format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
    format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
    encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
    encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
    display = projection.createVirtualDisplay("ScreenRecorderVirtualDisplay", metrics.widthPixels, metrics.heightPixels,
        metrics.densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, encoder.createInputSurface(), null, null);
    encoder.start();
    muxer = config.sink.createMuxer();
    thread.start();
  }

  /** Hands the encoded samples to the muxer until the end of the stream. */
  @Override
  public void run() {
    MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    int track = -1;
    while ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0) {
      int index = encoder.dequeueOutputBuffer(info, 10_000);
      if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
        track = muxer.addTrack(encoder.getOutputFormat());
        muxer.start();
      } else if (index >= 0) {
        // The codec config is in the track's format; samples from before a resume are dropped.
        if (info.size > 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0
            && pausedAtUs < 0 && info.presentationTimeUs >= resumedAtUs) {
          info.presentationTimeUs -= pausedUs;
          muxer.writeSampleData(track, encoder.getOutputBuffer(index), info);
        }
        encoder.releaseOutputBuffer(index, false);
      }
    }
  }

  public void pause() {
    pausedAtUs = System.nanoTime() / 1000;
  }

  /** The first sample after a resume is a key frame, as the samples before it were dropped. */
  public void resume() {
    resumedAtUs = System.nanoTime() / 1000;
    pausedUs += resumedAtUs - pausedAtUs;
    pausedAtUs = -1;
    Bundle syncFrame = new Bundle();
    syncFrame.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
    encoder.setParameters(syncFrame);
  }

  /** Ends the stream, waits for its last samples and closes the output. */
  public void stop() throws InterruptedException, IOException {
    encoder.signalEndOfInputStream();
    thread.join();
    display.release();
    encoder.stop();
    encoder.release();
    muxer.stop();
    muxer.release();
    config.sink.close();
  }
}
