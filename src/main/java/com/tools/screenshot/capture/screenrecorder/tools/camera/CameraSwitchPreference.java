/*
 * Supplies the camera tool's preference key, tool id, key prefix and the camera permission to the
 * shared recording-tool switch, leaving the switch's behaviour to its superclass.
 */
package com.tools.screenshot.capture.screenrecorder.tools.camera;

import android.Manifest;
import android.content.Context;
import android.util.AttributeSet;

import com.tools.screenshot.R;
import com.tools.screenshot.capture.screenrecorder.tools.RecordingToolSwitchPreference;

import app.permission.Permission;

import java.util.Collections;
import java.util.List;

/**
 * Switch preference that turns the camera tool on or off; it needs the camera first.
 */
public class CameraSwitchPreference extends RecordingToolSwitchPreference {

  public CameraSwitchPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public String createPreferenceKey(Context context) {
    return context.getString(R.string.pref_key_enable_tools_camera);
  }

  @Override
  public int getToolId() {
    return 206;
  }

  @Override
  public String getPreferenceKeyPrefix() {
    return "show_camera";
  }

  @Override
  public List<Permission> getExtraSteps() {
    // A one-element list: the runtime camera permission is the only step added for this tool.
    return Collections.singletonList(Permission.fromName(Manifest.permission.CAMERA));
  }
}
