/*
 * Keeps every tool in a list and the switched-on ones in an insertion-ordered set, and ties each
 * tool's start and stop to both its switch and the recording flag: enableTool and disableTool
 * change the set and, while recording, start or stop the tool at once.
 */
package app.service.tools;

import app.screenrecorder.tools.RecordingTool;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The capture service's recording tools: those switched on are at work while it records.
 */
public class ToolManager {

  public final ToolRegistry toolRegistry = new ToolRegistry();
  public boolean recording;

  public ToolManager(Collection<? extends RecordingTool> tools) {
    toolRegistry.tools.addAll(tools);
  }

  /**
   * key must not be null, since equals is called on it.
   */
  public static boolean matchesKey(String key, RecordingTool tool) {
    return key.equals(tool.getPreferenceKey());
  }

  public void enableTool(String key) {
    for (RecordingTool tool : toolRegistry.tools) {
      // add returns false for a tool already active, so enabling twice starts it once; every tool
      // sharing the key is enabled.
      if (matchesKey(key, tool) && toolRegistry.activeTools.add(tool) && recording) {
        tool.start();
      }
    }
  }

  public void disableTool(String key) {
    for (RecordingTool tool : toolRegistry.tools) {
      if (matchesKey(key, tool) && toolRegistry.activeTools.remove(tool) && recording) {
        tool.stop();
      }
    }
  }

  /** Starts or stops the active tools with the recording. */
  public void setRecording(boolean recording) {
    // Each call starts or stops every active tool, whatever the previous value was.
    this.recording = recording;
    for (RecordingTool tool : toolRegistry.activeTools) {
      if (recording) {
        tool.start();
      } else {
        tool.stop();
      }
    }
  }

  /** All tools, and those switched on. */
  public static class ToolRegistry {
    public final List<RecordingTool> tools = new ArrayList<>();
    public final Set<RecordingTool> activeTools = new LinkedHashSet<>();
  }
}
