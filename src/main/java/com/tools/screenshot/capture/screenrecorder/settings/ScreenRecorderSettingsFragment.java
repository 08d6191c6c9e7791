/*
 * Builds the screen-recorder settings screen from XML and attaches behaviour to its preferences by
 * key. onCreatePreferences inflates the XML, and it runs before onActivityCreated looks those
 * preferences up. The countdown uses request code 202, answered through onActivityResult, and the
 * audio switch uses 203, answered through onRequestPermissionsResult. Each result is handed to the
 * matching binder's permission flow.
 */
package com.tools.screenshot.capture.screenrecorder.settings;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import com.tools.screenshot.R;
import com.tools.screenshot.capture.screenrecorder.countdown.CountdownDurationPreference;
import com.tools.screenshot.capture.screenrecorder.quality.RecordingQualityPreference;
import com.tools.screenshot.service.trigger.floating.HideFloatingButtonPreference;
import com.tools.screenshot.settings.BaseSettingsFragment;
import com.zaltaza.library.android.materialcore.ThemePreference;

import app.permission.Permission;
import app.preference.PermissionPreferenceBinder;
import app.preference.SwitchPreferenceBinder;
import app.ui.FragmentHost;
import app.ui.toolbartitle.ResourceToolbarTitle;
import app.ui.toolbartitle.ToolbarTitle;

import java.util.Collections;
import androidx.navigation.Navigation;

public class ScreenRecorderSettingsFragment extends BaseSettingsFragment {

  public PermissionPreferenceBinder countdownBinder;
  public PermissionPreferenceBinder recordAudioBinder;

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // With a single quality, or none, there is nothing to choose, so the quality row is dropped.
    if (RecordingQualityPreference.QUALITIES.size() < 2) {
      removePreference("pref_key_screen_rec_quality");
    }
    // Keeps the binder so its permission flow can resume when result 202 arrives.
    countdownBinder = CountdownDurationPreference.attachCountdown(this, 202);
    requirePreference("pref_hide_floating_button_in_rec", HideFloatingButtonPreference.class)
            .setOnPreferenceChangeListener((preference, newValue) -> HideFloatingButtonPreference.onValueChanged(this, preference, newValue));
    // Audio is recorded only with RECORD_AUDIO: asked for before the switch turns on (203).
    recordAudioBinder = PermissionPreferenceBinder.attach(requirePreference("pref_key_rec_ext_audio", RecordAudioPreference.class),
        new SwitchPreferenceBinder(false), Collections.singletonList(Permission.fromName(Manifest.permission.RECORD_AUDIO)), 203, new FragmentHost(this));
    ThemePreference.bindPreference(this);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Results for any other request code are ignored by this method.
    if (requestCode == 202) {
      countdownBinder.permissionFlow.onRequestResult();
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Code 203 arrives here because the audio flow asks for the RECORD_AUDIO runtime permission.
    if (requestCode == 203) {
      recordAudioBinder.permissionFlow.onRequestResult();
    }
  }

  @Override
  public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    setPreferencesFromResource(R.xml.preferences_screen_recorder, rootKey);
  }

  /**
   * Goes back through the navigation graph hosted in the activity's nav_host_fragment.
   */
  @Override
  public void navigateUp() {
    Navigation.findNavController(requireActivity(), R.id.nav_host_fragment).navigateUp();
  }

  @Override
  public ToolbarTitle getToolbarTitle() {
    return new ResourceToolbarTitle(R.string.screen_recorder);
  }
}
