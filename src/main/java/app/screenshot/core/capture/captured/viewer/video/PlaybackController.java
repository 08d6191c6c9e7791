package app.screenshot.core.capture.captured.viewer.video;

/**
 * Hears what a video player does: playing, paused, the position while playing, the duration once
 * known, and the end.
 */
public interface PlaybackController {

  void onPlaying();

  void onPaused();

  /**
   * Milliseconds from the start, the same unit as onDurationKnown.
   */
  void onPosition(int positionMillis);

  void onCompleted();

  void onDurationKnown(int durationMillis);

  void onDurationUnknown();
}
