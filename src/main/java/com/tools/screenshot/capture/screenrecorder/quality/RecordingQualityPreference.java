/*
 * Defines the recording-quality list setting by answering the AbstractListPreference hooks for
 * options, default, title, icon and stored key. The options are every RecordingQuality, and the
 * default is chosen once, when the class loads. The settings screen removes this preference when
 * fewer than two qualities exist.
 */
package com.tools.screenshot.capture.screenrecorder.quality;

import android.content.Context;
import android.media.CamcorderProfile;
import android.util.AttributeSet;

import com.zaltaza.library.android.commons.preferences.AbstractListPreference;
import com.tools.screenshot.R;

import app.preference.PreferenceLabels;
import app.screenrecorder.quality.RecordingQuality;
import app.ui.imagesource.ImageSource;
import app.ui.imagesource.ResourceImageSource;

import java.util.List;

public class RecordingQualityPreference extends AbstractListPreference {

  public static final List<RecordingQuality> QUALITIES = RecordingQuality.all();
  /**
   * Prefers 720p when CamcorderProfile reports a 720p profile on this device, and falls back to
   * QUALITY_HIGH otherwise.
   */
  public static final RecordingQuality DEFAULT_QUALITY = CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_720P)
          ? RecordingQuality.QUALITY_720P : RecordingQuality.QUALITY_HIGH;
  /**
   * The default's stored string, computed once at class load by calling toValue with a null
   * argument.
   */
  public static final String DEFAULT_QUALITY_VALUE = DEFAULT_QUALITY.toValue(null);

  public RecordingQualityPreference(Context context) {
    super(context);
  }

  public RecordingQualityPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public RecordingQualityPreference(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public RecordingQualityPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  public List<RecordingQuality> getOptions(Context context) {
    return QUALITIES;
  }

  @Override
  public PreferenceLabels getDefaultValue(Context context) {
    return getDefaultQuality();
  }

  public RecordingQuality getDefaultQuality() {
    return DEFAULT_QUALITY;
  }

  @Override
  public String getTitle(Context context) {
    return context.getString(R.string.quality);
  }

  @Override
  public ImageSource getIconProvider() {
    return new ResourceImageSource(R.drawable.ic_high_quality_black_24dp);
  }

  @Override
  public String getKey(Context context) {
    // Fixed key; the settings fragments look this preference up by the same string.
    return "pref_key_screen_rec_quality";
  }
}
