package app.screenrecorder.quality;

import android.content.Context;
import android.media.CamcorderProfile;

import com.tools.screenshot.R;

import app.preference.PreferenceLabels;

import java.util.ArrayList;
import java.util.List;

/**
 * A recording quality: one of the device's camcorder profiles, stored by its profile number.
 */
public enum RecordingQuality implements PreferenceLabels {
  /**
   * QUALITY_HIGH is the device's best profile, so it can equal one of those below.
   */
  QUALITY_HIGH(CamcorderProfile.QUALITY_HIGH, R.string.quality_high),
  QUALITY_1080P(CamcorderProfile.QUALITY_1080P, R.string.quality_1080p),
  QUALITY_720P(CamcorderProfile.QUALITY_720P, R.string.quality_720p),
  QUALITY_480P(CamcorderProfile.QUALITY_480P, R.string.quality_480p);

  public final int profile;
  public final int titleRes;

  RecordingQuality(int profile, int titleRes) {
    this.profile = profile;
    this.titleRes = titleRes;
  }

  /** The qualities the device has a profile for. */
  public static List<RecordingQuality> all() {
    // Declaration order, best first; empty on a device with no camcorder profiles.
    List<RecordingQuality> qualities = new ArrayList<>();
    for (RecordingQuality quality : values()) {
      if (CamcorderProfile.hasProfile(quality.profile)) {
        qualities.add(quality);
      }
    }
    return qualities;
  }

  @Override
  public String getTitle(Context context) {
    return context.getString(titleRes);
  }

  @Override
  public String getSummary(Context context) {
    // No quality has a summary line.
    return null;
  }

  /** Needs no context: the value is the profile number. */
  @Override
  public String toValue(Context context) {
    // A decimal string, as ScreenRecorder reads the quality back with Integer.parseInt.
    return String.valueOf(profile);
  }
}
