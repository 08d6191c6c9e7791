/*
 * Callback that receives the TimedRecordingConfig once a recording is configured.
 */
package app.recording;

public interface RecordingListener {

  void onConfigured(final TimedRecordingConfig config);

}
