/*
 * Tests the recording tools screen, whose switches turn tools of a bound CaptureService on and
 * off. runningService creates the service and registers its binder with the shadow application, so
 * the screen's bind request reaches that instance. open then builds the tools activity, idles the
 * looper and returns one switch by its key resource. With no bindable service a change is refused,
 * and a tool that needs a permission asks for it first and is enabled only after the grant.
 */
package com.tools.screenshot.capture.screenrecorder.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import androidx.preference.SwitchPreferenceCompat;

import com.tools.screenshot.R;
import com.tools.screenshot.service.CaptureService;

import app.preference.SettingsStore;
import app.screenrecorder.tools.RecordingTool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class RecordingToolsTest {

  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * The component the screen binds to; each test either backs it with a running service or
   * declares it unbindable.
   */
  private final ComponentName service = new ComponentName(app, CaptureService.class);
  /**
   * Set by open so that tests can reach the activity's shadow and finishing state.
   */
  private RecordingToolsActivity activity;

  @Before
  public void overlayAllowed() {
    SettingsStore.instance = null;
    ShadowSettings.setCanDrawOverlays(true);
  }

  /** The tools screen as the notification's and the floating menu's tools button open it. */
  private SwitchPreferenceCompat open(int key) {
    activity = Robolectric.buildActivity(RecordingToolsActivity.class, RecordingToolsActivity.createIntent(app)).setup().get();
    // Idling runs work posted during setup, such as the service connection, before the switches
    // are read.
    shadowOf(Looper.getMainLooper()).idle();
    RecordingToolsFragment tools = (RecordingToolsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.recording_tools_fragment);
    return tools.findPreference(app.getString(key));
  }

  private ServiceController<CaptureService> runningService() {
    ServiceController<CaptureService> controller = Robolectric.buildService(CaptureService.class).create();
    // From now on, binding to the service component returns this service's own binder.
    shadowOf(app).setComponentNameAndServiceForBindService(service, controller.get().onBind(null));
    return controller;
  }

  @Test
  public void switchesFollowTheBoundServiceAndTurnItsToolsOnUntilItStops() {
    ServiceController<CaptureService> controller = runningService();
    // A tool enabled on the service before the screen opens must show as checked, so the switches
    // take their state from the service.
    controller.get().toolManager.enableTool(app.getString(R.string.pref_key_enable_tools_watermark_image));
    SwitchPreferenceCompat text = open(R.string.pref_key_enable_tools_watermark_text);
    assertTrue(((SwitchPreferenceCompat) text.getPreferenceManager().findPreference(app.getString(R.string.pref_key_enable_tools_watermark_image))).isChecked());

    text.performClick();
    assertTrue(text.isChecked());
    // The image tool enabled earlier plus the text tool just switched on.
    assertEquals(2, controller.get().toolManager.toolRegistry.activeTools.size());
    controller.destroy();
    // Destroying the service finishes the tools screen.
    assertTrue(activity.isFinishing());
  }

  @Test
  public void withNoServiceBoundTheChangeIsRefused() {
    // Binding now fails, so the screen has no service to apply the change to.
    shadowOf(app).declareComponentUnbindable(service);
    SwitchPreferenceCompat text = open(R.string.pref_key_enable_tools_watermark_text);
    text.performClick();
    assertFalse(text.isChecked());
  }

  @Test
  public void aToolAsksForItsPermissionUnderItsIdFirstAndTurnsOnOnceGranted() {
    ServiceController<CaptureService> controller = runningService();
    SwitchPreferenceCompat image = open(R.string.pref_key_enable_tools_watermark_image);
    image.performClick();
    ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
    // Only the low 16 bits are compared: a request made from a fragment reaches the activity with
    // extra bits above them.
    assertEquals(204, request.requestCode & 0xffff);
    // Until the permission result arrives, the switch stays off.
    assertFalse(image.isChecked());

    shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    // A result of 0 is PackageManager.PERMISSION_GRANTED.
    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {0});
    assertTrue(image.isChecked());
    // The single active tool must be the image watermark.
    RecordingTool tool = controller.get().toolManager.toolRegistry.activeTools.iterator().next();
    assertEquals(app.getString(R.string.pref_key_enable_tools_watermark_image), tool.getPreferenceKey());
  }
}
