package app.screenrecorder.countdown;

/**
 * Told when a countdown has reached zero.
 */
public interface CountDownListener {
  /**
   * No argument: the listener learns only that the count ended.
   */
  void onFinished();
}
