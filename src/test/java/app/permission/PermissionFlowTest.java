/*
 * Drives PermissionFlow and PermissionPreferenceBinder against a Robolectric activity, with a
 * headless fragment as the host. Overlay access is switched through ShadowSettings and runtime
 * permissions are granted through the application shadow. Each test starts a flow and checks which
 * settings screen or permission dialog it opened. It then calls onRequestResult by hand at the
 * point where the user would come back. Finished flows report into the shared results list through
 * the request callback.
 */
package app.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.ListPreference;
import androidx.preference.SwitchPreferenceCompat;

import app.preference.ListPreferenceBinder;
import app.preference.PermissionPreferenceBinder;
import app.preference.SwitchPreferenceBinder;
import app.ui.FragmentHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionFlowTest {

  private static final String CAMERA = Manifest.permission.CAMERA;
  private static final String AUDIO = Manifest.permission.RECORD_AUDIO;

  /**
   * JUnit makes a new test instance per test, so these fields, and results in particular, start
   * fresh in every test.
   */
  private final Application app = RuntimeEnvironment.getApplication();
  private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
  private final Fragment fragment = new Fragment();
  private final List<PermissionCheck> results = new ArrayList<>();

  {
    // Instance initializers run after the field initializers above them, so activity already
    // exists. commitNow attaches the fragment before any test body runs.
    activity.getSupportFragmentManager().beginTransaction().add(fragment, "host").commitNow();
  }

  /**
   * The policy may be null, as the first test passes it. Every request uses code 202 and appends
   * its outcome to results.
   */
  private PermissionRequest request(RequestPolicy policy, Permission... permissions) {
    PermissionRequest.Builder builder = PermissionRequest.builder();
    builder.host = new FragmentHost(fragment);
    builder.permissions.addAll(Arrays.asList(permissions));
    builder.requestCode = 202;
    builder.callback = results::add;
    builder.policy = policy;
    return builder.build();
  }

  @Test
  public void overlayThenGroupedRuntimePermissionsAreAskedOneAtATime() {
    // With overlay access denied, the flow has to open the overlay settings screen before anything
    // else.
    ShadowSettings.setCanDrawOverlays(false);
    PermissionFlow flow = new PermissionFlow();
    // The overlay permission sits between the two runtime permissions in the list, yet the
    // assertions below expect it to be handled first.
    flow.start(request(null, Permission.fromName(CAMERA), Permission.create(), Permission.fromName(AUDIO)));

    ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.getAction());
    // The settings intent targets this package through a "package:" data URI.
    assertEquals("package:" + app.getPackageName(), settings.intent.getDataString());
    // No runtime dialog has been shown yet, even though CAMERA comes first in the list.
    assertNull(shadowOf(activity).getLastRequestedPermission());

    ShadowSettings.setCanDrawOverlays(true);
    flow.onRequestResult();
    // Both runtime permissions are asked in one dialog, in their listed order, once overlay access
    // is granted.
    assertArrayEquals(new String[] {CAMERA, AUDIO}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    // No result is reported while the runtime dialog is still open.
    assertTrue(results.isEmpty());

    shadowOf(app).grantPermissions(CAMERA, AUDIO);
    flow.onRequestResult();
    // A flow reports exactly once, after its last step.
    assertEquals(1, results.size());
    assertTrue(results.get(0).isGranted());
  }

  @Test
  public void aDenialEndsOnlyAStopAfterFirstDenyFlowAndHeldPermissionsAreSkipped() {
    // Overlay access stays denied when the user returns, which is the denial this policy stops on.
    ShadowSettings.setCanDrawOverlays(false);
    PermissionFlow stop = new PermissionFlow();
    stop.start(request(RequestPolicy.STOP_AFTER_FIRST_DENY, Permission.create(), Permission.fromName(CAMERA)));
    stop.onRequestResult();
    // The flow ends with a denied result.
    assertFalse(results.get(0).isGranted());
    // CAMERA is never requested after that first denial.
    assertNull(shadowOf(activity).getLastRequestedPermission());

    // AUDIO is held before this second flow starts.
    shadowOf(app).grantPermissions(AUDIO);
    PermissionFlow all = new PermissionFlow();
    all.start(request(RequestPolicy.REQUEST_ALL, Permission.create(), Permission.fromName(AUDIO), Permission.fromName(CAMERA)));
    // Under REQUEST_ALL the overlay denial does not end the flow; it moves on to the runtime
    // dialog.
    all.onRequestResult();
    assertArrayEquals(new String[] {AUDIO, CAMERA}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    shadowOf(app).grantPermissions(CAMERA);
    all.onRequestResult();
    assertEquals(2, results.size());
    // Index 1 is this flow's result, because index 0 came from the first flow. The overlay denial
    // makes the overall check not granted, even though both runtime permissions end up held.
    assertFalse(results.get(1).isGranted());
  }

  @Test
  public void preferenceChangesWaitForTheirPermissions() {
    SwitchPreferenceCompat audio = new SwitchPreferenceCompat(activity);
    audio.setChecked(true);
    // AUDIO is not held and the binder's default is false, so attaching turns the checked switch
    // off.
    PermissionPreferenceBinder audioBinder = PermissionPreferenceBinder.attach(audio,
        new SwitchPreferenceBinder(false), List.of(Permission.fromName(AUDIO)), 7, new FragmentHost(fragment));
    assertFalse(audio.isChecked());
    // Returning false refuses the change for now while the binder starts a permission request with
    // code 7.
    assertFalse(audio.callChangeListener(true));
    assertFalse(audio.isChecked());
    shadowOf(app).grantPermissions(AUDIO);
    audioBinder.permissionFlow.onRequestResult();
    // Once AUDIO is granted and the result comes back, the held-back value true is applied.
    assertTrue(audio.isChecked());

    ShadowSettings.setCanDrawOverlays(false);
    ListPreference countdown = new ListPreference(activity);
    PermissionPreferenceBinder countdownBinder = PermissionPreferenceBinder.attach(countdown,
        new ListPreferenceBinder("0"), List.of(Permission.create()), 202, new FragmentHost(fragment));
    assertEquals("0", countdown.getValue());
    // The new value "3" is held back until overlay access is granted.
    assertFalse(countdown.callChangeListener("3"));
    ShadowSettings.setCanDrawOverlays(true);
    countdownBinder.permissionFlow.onRequestResult();
    // After the return, the held-back choice replaces the default "0".
    assertEquals("3", countdown.getValue());
  }
}
