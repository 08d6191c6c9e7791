/*
 * Mutable base holding a recording's muxer sink and output Uri, both null until assigned.
 */
package app.recording;

public abstract class RecordingOutputBase {
  public MuxerSink sink;
  public MediaOutputUri output;
}
