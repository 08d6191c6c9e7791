package app.recording;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.CamcorderProfile;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.tools.screenshot.capture.screenrecorder.quality.RecordingQualityPreference;
import com.tools.screenshot.capture.screenrecorder.settings.RecordAudioPreference;
import com.zaltaza.library.android.screenrecorder.ScreenOrientation;
import com.zaltaza.library.android.screenrecorder.ScreenOrientationPreference;

import app.preference.SettingsStore;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Records the screen of a media projection into the sink of its config, as the recorder settings
 * ask: the projection's display draws into the video encoder's input surface at the quality's
 * camcorder profile (the screen's size where the device has none) in the chosen orientation, and
 * with external audio on and allowed the microphone goes into an AAC encoder. A thread of its own
 * feeds the microphone and hands each encoded sample to the muxer. While paused no sample is kept,
 * and the paused time is taken out of every track.
 */
public class ScreenRecorder implements Runnable {

  /**
   * One rate for both the microphone and the AAC format; they must match.
   */
  public static final int AUDIO_SAMPLE_RATE = 44_100;

  public final TimedRecordingConfig config;
  public final MediaCodec encoder;
  /** The video encoder, then the audio encoder when the microphone is recorded: a track each. */
  public final List<MediaCodec> encoders = new ArrayList<>();
  /** Null when the recording is video only. */
  public final AudioRecord microphone;
  public final int audioBufferSize;
  public final MediaMuxer muxer;
  public final VirtualDisplay display;
  public final Thread thread = new Thread(this, "Screen_Recorder_Thread");
  /** In microseconds of the samples' clock; pausedAtUs is -1 while recording. */
  public volatile long pausedAtUs = -1;
  /**
   * 0 until the first resume, so no sample is dropped before any pause.
   */
  public volatile long resumedAtUs;
  /**
   * Total paused time, taken off every kept sample: pauses of 2 s and 3 s make it 5,000,000.
   */
  public volatile long pausedUs;
  /** Set by stop; the microphone's stream then ends. */
  public volatile boolean stopping;

  public ScreenRecorder(Context context, MediaProjection projection, DisplayMetrics metrics, TimedRecordingConfig config) throws IOException {
    this.config = config;
    int width = metrics.widthPixels;
    int height = metrics.heightPixels;
    // These and the screen size apply only when the device has no profile for the quality.
    int bitRate = 6_000_000;
    int frameRate = 30;
    // The preference holds a camcorder profile number as text; anything else throws
    // NumberFormatException.
    int quality = Integer.parseInt(SettingsStore.of(context)
        .getString("pref_key_screen_rec_quality", RecordingQualityPreference.DEFAULT_QUALITY_VALUE));
    if (CamcorderProfile.hasProfile(quality)) {
      CamcorderProfile profile = CamcorderProfile.get(quality);
      width = profile.videoFrameWidth;
      height = profile.videoFrameHeight;
      bitRate = profile.videoBitRate;
      frameRate = profile.videoFrameRate;
    }
    ScreenOrientation orientation = ScreenOrientationPreference.getSavedOrientation(context);
    // AUTO follows the screen as it is now; 1080x2400 counts as portrait.
    boolean portrait = orientation == ScreenOrientation.AUTO
        ? metrics.heightPixels > metrics.widthPixels : orientation == ScreenOrientation.PORTRAIT;
    // Swap when the shape disagrees: a 1920x1080 profile recorded in portrait becomes 1080x1920.
    if (portrait != height > width) {
      int across = height;
      height = width;
      width = across;
    }
    MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
    // Surface input: frames come from the virtual display, not from byte buffers.
    format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
    format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
    format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
    // A key frame every second.
    format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
    encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
    encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
    encoders.add(encoder);
    // createInputSurface is valid only after configure and before start.
    display = projection.createVirtualDisplay("ScreenRecorderVirtualDisplay", width, height,
        metrics.densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, encoder.createInputSurface(), null, null);
    // Twice the minimum buffer; a minimum of 3,584 bytes gives 7,168.
    audioBufferSize = 2 * AudioRecord.getMinBufferSize(AUDIO_SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
    // Without the runtime grant the recording goes on video only instead of failing.
    if (RecordAudioPreference.isExternalAudioEnabled(context)
        && context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
      microphone = new AudioRecord(MediaRecorder.AudioSource.MIC, AUDIO_SAMPLE_RATE,
          AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, audioBufferSize);
      MediaFormat audioFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, AUDIO_SAMPLE_RATE, 1);
      audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
      audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, 128_000);
      MediaCodec audioEncoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
      audioEncoder.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
      // Index 1, where feedMicrophone looks for the audio encoder.
      encoders.add(audioEncoder);
      microphone.startRecording();
    } else {
      microphone = null;
    }
    // Started only now, once the input surface and every codec exist.
    for (MediaCodec codec : encoders) {
      codec.start();
    }
    muxer = config.sink.createMuxer();
    // Last, so the thread sees every field set, the muxer included.
    thread.start();
  }

  /**
   * Feeds the microphone and hands the encoded samples to the muxer until every stream ends. The
   * muxer starts once every track is added; until then a codec with its track keeps its samples.
   */
  @Override
  public void run() {
    MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    // -1 marks a codec whose format, and so its track, is not known yet.
    int[] tracks = new int[encoders.size()];
    Arrays.fill(tracks, -1);
    boolean[] ended = new boolean[encoders.size()];
    int added = 0;
    int open = encoders.size();
    boolean microphoneOpen = microphone != null;
    while (open > 0) {
      if (microphoneOpen) {
        microphoneOpen = feedMicrophone();
      }
      for (int i = 0; i < encoders.size(); i++) {
        if (ended[i] || added < encoders.size() && tracks[i] >= 0) {
          continue;
        }
        MediaCodec codec = encoders.get(i);
        // No wait while the microphone still needs feeding; otherwise up to 10 ms, so the loop
        // does not spin.
        int index = codec.dequeueOutputBuffer(info, microphoneOpen ? 0 : 10_000);
        // Comes once per codec, before its first sample, and carries the track's format.
        if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
          tracks[i] = muxer.addTrack(codec.getOutputFormat());
          if (++added == encoders.size()) {
            // MediaMuxer takes no track after start and no sample before it.
            muxer.start();
          }
        } else if (index >= 0) {
          // The codec config is in the track's format; samples from before a resume are dropped.
          if (info.size > 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0
              && pausedAtUs < 0 && info.presentationTimeUs >= resumedAtUs) {
            // Paused 2 s in all, a sample at 10 s is written at 8 s.
            info.presentationTimeUs -= pausedUs;
            muxer.writeSampleData(tracks[i], codec.getOutputBuffer(index), info);
          }
          // Released whether kept or not, or the codec runs out of output buffers.
          codec.releaseOutputBuffer(index, false);
          // The loop ends only when every codec, audio included, has sent end of stream.
          if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            ended[i] = true;
            open--;
          }
        }
      }
    }
  }

  /** Reads the microphone into a free input of the audio encoder; false once its stream ended. */
  private boolean feedMicrophone() {
    // Called only when the microphone exists, so index 1 is the audio encoder.
    MediaCodec audioEncoder = encoders.get(1);
    int index = audioEncoder.dequeueInputBuffer(10_000);
    // No free input within 10 ms: try again on the next pass.
    if (index < 0) {
      return true;
    }
    // Read once, so the size and the flag sent agree.
    boolean end = stopping;
    ByteBuffer input = audioEncoder.getInputBuffer(index);
    // A failed read, which returns a negative count, is queued as an empty buffer.
    int size = end ? 0 : Math.max(0, microphone.read(input, Math.min(input.remaining(), audioBufferSize)));
    // Same clock as pause and resume, so resumedAtUs and pausedUs compare with these timestamps.
    audioEncoder.queueInputBuffer(index, 0, size, System.nanoTime() / 1000,
        end ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
    return !end;
  }

  public void pause() {
    pausedAtUs = System.nanoTime() / 1000;
  }

  /** The first sample after a resume is a key frame, as the samples before it were dropped. */
  public void resume() {
    resumedAtUs = System.nanoTime() / 1000;
    // Paused at 10 s and resumed at 12 s, 2 s more is taken off later samples.
    pausedUs += resumedAtUs - pausedAtUs;
    pausedAtUs = -1;
    Bundle syncFrame = new Bundle();
    syncFrame.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
    encoder.setParameters(syncFrame);
  }

  /** Ends the streams, waits for their last samples and closes the output. */
  public void stop() throws InterruptedException, IOException {
    stopping = true;
    // Only the video encoder is ended here, as its input is a surface; the audio encoder gets end
    // of stream from feedMicrophone.
    encoder.signalEndOfInputStream();
    // Waits for the drain loop before stopping the codecs and the muxer it still uses.
    thread.join();
    display.release();
    for (MediaCodec codec : encoders) {
      codec.stop();
      codec.release();
    }
    if (microphone != null) {
      microphone.stop();
      microphone.release();
    }
    muxer.stop();
    muxer.release();
    config.sink.close();
  }
}
