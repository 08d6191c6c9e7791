package com.tools.screenshot.service.trigger.floating;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.google.common.base.Optional;
import com.tools.screenshot.R;
import com.tools.screenshot.service.CaptureService;
import com.tools.screenshot.service.ui.CaptureServiceBindingActivity;
import com.zaltaza.library.android.commons.app.BasePreferenceFragment;

/**
 * Switch "hide the floating button while recording" (off by default).
 */
public class HideFloatingButtonPreference extends SwitchPreferenceCompat {

  public HideFloatingButtonPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
    setTitle(R.string.hide_floating_button_in_rec);
    // Off by default, which matches the false default that startRecording reads.
    setDefaultValue(false);
  }

  /** Accepts the change; the switch stores it, and the bound capture service follows at once. */
  public static boolean onValueChanged(BasePreferenceFragment fragment, Preference preference, Object value) {
    Optional<CaptureService> service = CaptureServiceBindingActivity.getCaptureService(fragment);
    if (service.isPresent()) {
      // A running recording follows the change at once; otherwise the value is read only when a
      // recording starts.
      service.get().state.hideFloatingButton = (Boolean) value;
      service.get().floatingButtonPresenter.onUiUpdate();
    }
    // Always true, so the switch stores the value even when no service is bound.
    return true;
  }
}
