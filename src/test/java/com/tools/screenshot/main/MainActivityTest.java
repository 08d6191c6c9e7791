/*
 * Tests the start of MainActivity: it creates the notification channel and shows the captured
 * media screen, whose banner asks for the overlay permission and can be dismissed. capturedMedia
 * finds that screen as the navigation host's primary fragment. It is public and static so other
 * test classes reach the same screen.
 */
package com.tools.screenshot.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.provider.Settings;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.tools.screenshot.R;
import com.tools.screenshot.capture.captured.grid.CapturedMediaFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  private final Application app = RuntimeEnvironment.getApplication();

  public static CapturedMediaFragment capturedMedia(MainActivity activity) {
    NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    return (CapturedMediaFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
  }

  @Test
  public void appStartsOnTheCapturedMediaScreenWhoseBannerAsksForTheOverlayPermission() {
    // With overlays not allowed, the screen shows its permission banner.
    ShadowSettings.setCanDrawOverlays(false);
    MainActivity activity = Robolectric.buildActivity(MainActivity.class, MainActivity.createIntent(app)).setup().get();
    assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("scarNotificationChannelId"));

    CapturedMediaFragment screen = capturedMedia(activity);
    screen.overlayBanner.grantButton.performClick();
    ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.getAction());
    // Only the low 16 bits are compared: a fragment's request code reaches the activity with extra
    // bits above them.
    assertEquals(202, settings.requestCode & 0xffff);

    // The permission is switched on before the result returns, as if the user allowed it in the
    // system settings.
    ShadowSettings.setCanDrawOverlays(true);
    shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
    assertTrue(screen.overlayState.granted.get());
    // Once the permission is granted, the banner card is hidden.
    assertEquals(View.GONE, screen.overlayBanner.overlayCard.getVisibility());
  }

  @Test
  public void dismissedBannerStaysAwayWhenTheScreenIsRecreated() {
    ShadowSettings.setCanDrawOverlays(false);
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    CapturedMediaFragment screen = capturedMedia(controller.get());
    screen.overlayBanner.dismissButton.performClick();
    assertEquals(View.GONE, screen.overlayBanner.overlayCard.getVisibility());

    controller.recreate();
    // After recreation the banner is not created at all, so the dismissal outlives the activity.
    assertNull(capturedMedia(controller.get()).overlayBanner);
  }
}
