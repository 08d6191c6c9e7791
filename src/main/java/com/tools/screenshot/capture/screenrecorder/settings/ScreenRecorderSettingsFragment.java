package com.tools.screenshot.capture.screenrecorder.settings;

import android.content.Intent;
import android.os.Bundle;

import com.tools.screenshot.R;
import com.tools.screenshot.capture.screenrecorder.countdown.CountdownDurationPreference;
import com.tools.screenshot.capture.screenrecorder.quality.RecordingQualityPreference;
import com.tools.screenshot.service.trigger.floating.HideFloatingButtonPreference;
import com.tools.screenshot.settings.BaseSettingsFragment;

import app.preference.PermissionPreferenceBinder;
import app.ui.toolbartitle.ResourceToolbarTitle;
import app.ui.toolbartitle.ToolbarTitle;
import app.util.Utils;

public class ScreenRecorderSettingsFragment extends BaseSettingsFragment {

  public PermissionPreferenceBinder countdownController;

  @Override
  public void U(Bundle savedInstanceState) {
    super.U(savedInstanceState);
    // With fewer than two qualities there is nothing to choose, so the setting is hidden.
    if (RecordingQualityPreference.QUALITIES.size() < 2) {
      removePreference("pref_key_screen_rec_quality");
    }
    // 202 is the request code checked in onActivityResult below. The two must stay equal.
    countdownController = CountdownDurationPreference.attachCountdown(this, 202);
    requirePreference("pref_hide_floating_button_in_rec", HideFloatingButtonPreference.class)
            .setOnPreferenceChangeListener((p, v) -> HideFloatingButtonPreference.onValueChanged(this, p, v));
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Any other request code is ignored here.
    if (requestCode == 202) {
      countdownController.permissionFlow.finishIfGranted();
    }
  }

  @Override
  public void onCreatePreferences(Bundle s, String r) {
    setPreferencesFromResource(R.xml.preferences_screen_recorder, r);
  }

  @Override
  public void navigateUp() {
    Utils.findNavController(B0(), R.id.nav_host_fragment).g();
  }

  @Override
  public ToolbarTitle getToolbarTitle() {
    return new ResourceToolbarTitle(R.string.screen_recorder);
  }
}
