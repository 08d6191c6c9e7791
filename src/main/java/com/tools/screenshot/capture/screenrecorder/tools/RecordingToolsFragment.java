/*
 * Builds the recording-tools screen and keeps its tool switches in step with the capture service.
 * onActivityCreated collects the tool switches, dropping the camera row when the device lacks
 * camera support, and gives each one a toggle handler and a permission binder keyed by the tool's
 * id. It also links the draw preference and the floating-button switch, and attaches the countdown
 * on code 202. Between onStart and onStop the fragment listens to the capture service, syncing the
 * switches on connect and closing the activity when the service stops.
 */
package com.tools.screenshot.capture.screenrecorder.tools;

import android.content.Intent;
import android.os.Bundle;

import com.zaltaza.library.android.commons.app.BasePreferenceFragment;
import com.google.common.collect.FluentIterable;
import com.tools.screenshot.R;
import com.tools.screenshot.capture.screenrecorder.countdown.CountdownDurationPreference;
import com.tools.screenshot.capture.screenrecorder.tools.camera.CameraSwitchPreference;
import com.tools.screenshot.capture.screenrecorder.tools.draw.DrawPreference;
import com.tools.screenshot.capture.screenrecorder.tools.watermark.image.ImageWatermarkSwitchPreference;
import com.tools.screenshot.capture.screenrecorder.tools.watermark.text.TextWatermarkSwitchPreference;
import com.tools.screenshot.service.CaptureService;
import com.tools.screenshot.service.trigger.floating.HideFloatingButtonPreference;
import com.tools.screenshot.service.ui.CaptureServiceBindingActivity;

import app.camera.CameraSupport;
import app.ui.FragmentHost;
import app.permission.Permission;
import app.permission.PermissionFlow;
import app.preference.PermissionPreferenceBinder;
import app.preference.SwitchPreferenceBinder;
import app.service.binding.CaptureServiceCallbacks;
import app.service.binding.CaptureServiceListener;
import app.service.tools.ToolManager;

import java.util.ArrayList;
import java.util.List;

public class RecordingToolsFragment extends BasePreferenceFragment implements CaptureServiceListener {

  /**
   * Filled only in onActivityCreated; both result handlers and onCaptureServiceConnected iterate
   * over it.
   */
  public final List<RecordingToolSwitchPreference> toolPreferences = new ArrayList<>();
  public PermissionPreferenceBinder countdownBinder;
  public PermissionFlow permissionFlow;

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (CameraSupport.isSupported(requireContext())) {
      addToolPreference(R.string.pref_key_enable_tools_camera, CameraSwitchPreference.class);
    } else {
      removePreference(requireContext().getString(R.string.pref_key_enable_tools_camera));
    }
    addToolPreference(R.string.pref_key_enable_tools_watermark_image, ImageWatermarkSwitchPreference.class);
    addToolPreference(R.string.pref_key_enable_tools_watermark_text, TextWatermarkSwitchPreference.class);
    for (RecordingToolSwitchPreference pref : toolPreferences) {
      // Each listener captures its own pref, so a toggle reaches that tool's handler.
      pref.setOnPreferenceChangeListener((preference, newValue) -> pref.onToolToggled(this, preference, newValue));
      // Copied because the base getExtraSteps returns Collections.emptyList(), which cannot be
      // added to; extra steps come first, then Permission.create().
      List<Permission> permissionsToToggle = new ArrayList<>(pref.getExtraSteps());
      permissionsToToggle.add(Permission.create());
      // The tool id doubles as the request code, so ids must differ from each other and from 202,
      // or the first matching tool takes the result.
      pref.permissionBinder = PermissionPreferenceBinder.attach(pref,
              new SwitchPreferenceBinder(false),
              permissionsToToggle,
              pref.getToolId(),
              new FragmentHost(this));
    }
    requirePreference(requireContext().getString(R.string.pref_key_enable_tools_draw), DrawPreference.class)
            .recordingToolsFragment = this;
    requirePreference("pref_hide_floating_button_in_rec", HideFloatingButtonPreference.class)
            .setOnPreferenceChangeListener((preference, newValue) -> HideFloatingButtonPreference.onValueChanged(this, preference, newValue));
    countdownBinder = CountdownDurationPreference.attachCountdown(this, 202);
  }

  public final <T extends RecordingToolSwitchPreference> void addToolPreference(int keyRes, Class<T> prefClass) {
    toolPreferences.add(requirePreference(requireContext().getString(keyRes), prefClass));
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // anyMatch stops at the first tool whose id equals the request code; its boolean result is not
    // used here.
    FluentIterable.from(toolPreferences).anyMatch(p -> {
      if (p.getToolId() == requestCode) {
        p.permissionBinder.permissionFlow.onRequestResult();
        return true;
      }
      return false;
    });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A matching tool takes the result and the method returns, so the countdown check below runs
    // only when no tool id matches.
    if (FluentIterable.from(toolPreferences).anyMatch(p -> {
      if (p.getToolId() == requestCode) {
        p.permissionBinder.permissionFlow.onRequestResult();
        return true;
      }
      return false;
    })) {
      return;
    }
    if (requestCode == 202) {
      countdownBinder.permissionFlow.onRequestResult();
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    CaptureServiceBindingActivity.withActivity(this, activity -> {
      ((CaptureServiceBindingActivity) activity).addCaptureServiceListener(this);
      return null;
    });
  }

  @Override
  public void onStop() {
    // Removed before super.onStop, mirroring onStart, so no service callbacks reach this fragment
    // while it is stopped.
    CaptureServiceBindingActivity.withActivity(this, activity -> {
      ((CaptureServiceBindingActivity) activity).removeCaptureServiceListener(this);
      return null;
    });
    super.onStop();
  }

  @Override
  public void onCaptureServiceUpdated(CaptureService captureService) {
    CaptureServiceCallbacks.onCaptureServiceUpdated(this, captureService);
  }

  @Override
  public void onCaptureServiceConnected(CaptureService captureService) {
    for (RecordingToolSwitchPreference toolPref : toolPreferences) {
      ToolManager toolManager = captureService.toolManager;
      String key = toolPref.getKey();
      // A switch is checked when any active tool matches its key through ToolManager.matchesKey.
      // setChecked does not go through the change listener, so this sync neither toggles tools nor
      // logs a click.
      boolean activated = FluentIterable.from(toolManager.toolRegistry.activeTools)
              .anyMatch(tool -> ToolManager.matchesKey(key, tool));
      toolPref.setChecked(activated);
    }
  }

  @Override
  public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    setPreferencesFromResource(R.xml.preferences_recording_tools, rootKey);
  }

  @Override
  public void onCaptureServiceStopped() {
    // Without the service, onToolToggled rejects every change, so the hosting activity is closed.
    requireActivity().finish();
  }
}
