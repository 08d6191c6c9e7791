package app.screenrecorder.tools;

/**
 * A tool at work on the screen while a recording runs, once it is switched on under its
 * preference key.
 */
public interface RecordingTool {
  /**
   * Compared with equals to the key given to ToolManager.enableTool and disableTool.
   */
  String getPreferenceKey();

  void start();

  void stop();
}
