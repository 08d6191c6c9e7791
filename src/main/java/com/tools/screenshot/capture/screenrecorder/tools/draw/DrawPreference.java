package com.tools.screenshot.capture.screenrecorder.tools.draw;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

import com.tools.screenshot.capture.screenrecorder.tools.RecordingToolsFragment;

/**
 * The drawing tool's entry on the recording tools screen, which it knows.
 */
public class DrawPreference extends Preference {

  /**
   * Not set by the constructor, so it stays null until something assigns it.
   */
  public RecordingToolsFragment recordingToolsFragment;

  public DrawPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
