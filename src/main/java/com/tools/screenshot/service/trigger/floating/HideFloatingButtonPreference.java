package com.tools.screenshot.service.trigger.floating;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.tools.screenshot.R;
import com.zaltaza.library.android.commons.app.BasePreferenceFragment;

/**
 * Switch "hide the floating button while recording" (off by default).
 */
public class HideFloatingButtonPreference extends SwitchPreferenceCompat {

  public HideFloatingButtonPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
    setTitle(R.string.hide_floating_button_in_rec);
    setDefaultValue(false);
  }

  /** Accepts the change; the switch stores it. */
  public static boolean onValueChanged(BasePreferenceFragment fragment, Preference preference, Object value) {
    return true;
  }
}
