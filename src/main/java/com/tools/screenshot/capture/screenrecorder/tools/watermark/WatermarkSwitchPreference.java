/*
 * Adds one behaviour to the recording tool switch: a long press on its row calls the subclass's
 * onWatermarkLongClick.
 */
package com.tools.screenshot.capture.screenrecorder.tools.watermark;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.PreferenceViewHolder;

import com.tools.screenshot.capture.screenrecorder.tools.RecordingToolSwitchPreference;

/**
 * Switch preference of a watermark tool; a long press opens the watermark's settings.
 */
public abstract class WatermarkSwitchPreference extends RecordingToolSwitchPreference {

  public WatermarkSwitchPreference(Context context) {
    super(context);
  }

  /**
   * The four constructors mirror the superclass's, so the preference can be created from code or
   * inflated from XML with any style.
   */
  public WatermarkSwitchPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public WatermarkSwitchPreference(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public WatermarkSwitchPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  public abstract void onWatermarkLongClick();

  @Override
  public void onBindViewHolder(PreferenceViewHolder holder) {
    super.onBindViewHolder(holder);
    // Set again on every bind, since rows are recycled; returning true consumes the long press.
    holder.itemView.setOnLongClickListener(v -> {
      onWatermarkLongClick();
      return true;
    });
  }
}
