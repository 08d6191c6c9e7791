/*
 * Drives the screen recorder settings as a user reaches them from the main menu, and checks that
 * choices are stored and that a saved theme and orientation are applied at start. openSettings
 * builds MainActivity, clicks the menu item and idles so navigation completes, then takes the
 * fragment from the navigation host. choose mimics a list dialog by running the change listener
 * before storing, so a value the listener refuses is also left unstored. The settings store
 * singleton is cleared before each test so no state carries over from an earlier test.
 */
package com.tools.screenshot.capture.screenrecorder.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.Preference;
import androidx.preference.TwoStatePreference;

import com.tools.screenshot.R;
import com.tools.screenshot.ScarApp;
import com.tools.screenshot.capture.screenrecorder.countdown.CountdownDurationPreference;
import com.tools.screenshot.main.MainActivity;
import com.zaltaza.library.android.materialcore.AppTheme;
import com.zaltaza.library.android.materialcore.ThemePreference;
import com.zaltaza.library.android.screenrecorder.ScreenOrientation;
import com.zaltaza.library.android.screenrecorder.ScreenOrientationPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import app.preference.SettingsStore;
import lib.core.init.AppInitializer;

@RunWith(RobolectricTestRunner.class)
public class ScreenRecorderSettingsTest {

  private final Application app = RuntimeEnvironment.getApplication();

  /** The store is one per process: a test's application is a new process. */
  @Before
  public void newProcess() {
    SettingsStore.instance = null;
  }

  private static ScreenRecorderSettingsFragment openSettings() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(activity).clickMenuItem(R.id.screen_recorder_settings);
    // Idling the main looper lets the navigation to the settings destination finish before the
    // fragment is looked up.
    shadowOf(Looper.getMainLooper()).idle();
    NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    // Once navigated to, the settings screen is the host's primary navigation fragment.
    return (ScreenRecorderSettingsFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
  }

  /** As the list dialog does: the value is stored only when the listener accepts it. */
  private static void choose(Preference pref, String value) {
    if (pref.callChangeListener(value)) {
      ((androidx.preference.ListPreference) pref).setValue(value);
    }
  }

  @Test
  public void mainMenuOpensRecorderSettingsWhoseChoicesAreStored() {
    ShadowSettings.setCanDrawOverlays(true);
    ScreenRecorderSettingsFragment screen = openSettings();
    // While the settings are shown, the action bar title is the screen recorder title.
    assertEquals(app.getString(R.string.screen_recorder), ((MainActivity) screen.requireActivity()).getSupportActionBar().getTitle().toString());
    // No camcorder profile on this host: nothing to choose, so the quality is hidden.
    assertNull(screen.findPreference("pref_key_screen_rec_quality"));

    choose(screen.findPreference("pref_key_countdown_duration"), "3");
    // The stored string "3" is read back as the number 3.
    assertEquals(3, CountdownDurationPreference.getSavedDuration(app));
    choose(screen.findPreference("pref_screen_orientation"), String.valueOf(ScreenOrientation.LANDSCAPE.id));
    // The orientation is stored by its numeric id, so the id's string is what the list offers.
    assertEquals(ScreenOrientation.LANDSCAPE, ScreenOrientationPreference.getSavedOrientation(app));
    choose(screen.findPreference("pref_app_theme"), String.valueOf(AppTheme.DARK.id));
    // Choosing the dark theme applies night mode at once, as well as saving the theme.
    assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    assertEquals(AppTheme.DARK, ThemePreference.getSavedTheme(app));

    MainActivity activity = (MainActivity) screen.requireActivity();
    // The up button returns to the start screen, whose title is the app name.
    shadowOf(activity).clickMenuItem(android.R.id.home);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(app.getString(R.string.app_name), activity.getSupportActionBar().getTitle().toString());
  }

  @Test
  public void recordAudioTurnsOnOnlyOnceRecordAudioIsGranted() {
    ScreenRecorderSettingsFragment screen = openSettings();
    TwoStatePreference audio = screen.findPreference("pref_key_rec_ext_audio");
    // Without the permission the switch starts off and a tap asks for RECORD_AUDIO first.
    assertFalse(RecordAudioPreference.isExternalAudioEnabled(app));
    // A false result means the switch refuses the change while the permission is missing.
    assertFalse(audio.callChangeListener(true));
    // The refused tap starts a permission request whose first permission is RECORD_AUDIO.
    assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(screen.requireActivity()).getLastRequestedPermission().requestedPermissions[0]);

    // Empty permission and result arrays are what a cancelled request delivers; the switch must
    // stay off.
    screen.onRequestPermissionsResult(203, new String[0], new int[0]);
    assertFalse(audio.isChecked());
    // Granted later in the system settings, the next tap turns it on at once.
    shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    // performClick goes through the same listener, which now finds the permission granted and
    // accepts.
    audio.performClick();
    assertTrue(RecordAudioPreference.isExternalAudioEnabled(app));
  }

  @Test
  public void savedThemeAndOrientationAreReadBackAtStart() {
    // Writes straight into the default shared preferences file, named after the package, as if
    // saved in an earlier run; orientation id 9 is not one the code knows.
    app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit()
        .putString("pref_app_theme", String.valueOf(AppTheme.LIGHT.id)).putString("pref_screen_orientation", "9").commit();
    // Runs the application's initializers by hand, as start-up would, so that they read the saved
    // values back.
    for (AppInitializer initializer : ((ScarApp) app).initializers) {
      initializer.initialize(app);
    }
    // The saved LIGHT theme turns night mode off.
    assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    // An unknown orientation id falls back to AUTO.
    assertEquals(ScreenOrientation.AUTO, ScreenOrientationPreference.getSavedOrientation(app));
  }
}
