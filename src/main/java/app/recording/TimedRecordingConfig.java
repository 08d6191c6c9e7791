/*
 * Recording configuration with a start time, an end time and an enabled flag, plus inherited
 * mutable sink and output fields.
 */
package app.recording;

public class TimedRecordingConfig extends RecordingOutputBase {

  public final long startTime;
  public final long endTime;
  public final boolean enabled;

  public TimedRecordingConfig(final long startTime, final long endTime,
      final boolean enabled) {
    super();
    this.startTime = startTime;
    this.endTime = endTime;
    this.enabled = enabled;
  }
}
