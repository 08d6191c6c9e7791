package com.tools.screenshot.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.capture.ImageAvailableHandler;
import app.media.TestMediaProvider;
import app.preference.SettingsStore;

import com.tools.screenshot.R;
import com.tools.screenshot.capture.captured.preview.PreviewMediaInput;
import com.tools.screenshot.main.MainActivity;
import com.tools.screenshot.main.MainActivityTest;
import com.tools.screenshot.service.ui.NotificationScreenshotActionHandlerActivity;

import org.junit.Test;
import org.parceler.Parcels;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import screenshot.databinding.CapturedMediaBinding;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureServiceTest {

  private final Application app = RuntimeEnvironment.getApplication();
  private final TestMediaProvider media = Robolectric.setupContentProvider(TestMediaProvider.class, "media");
  private ServiceController<CaptureService> controller;

  /** The main screen's capture button, the prompt allowed, and the service it starts. */
  private CaptureService startCapture() {
    ShadowSettings.setCanDrawOverlays(true);
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    ((CapturedMediaBinding) MainActivityTest.capturedMedia(activity).binding).startCapture.performClick();
    ShadowActivity.IntentForResult prompt = shadowOf(activity).getNextStartedActivityForResult();
    shadowOf(activity).receiveResult(prompt.intent, Activity.RESULT_OK, ShadowScreenImageReader.consent());
    controller = Robolectric.buildService(CaptureService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
    settle(controller.get());
    return controller.get();
  }

  /** Runs the capture thread and the main thread until both are idle. */
  private static void settle(CaptureService service) {
    for (int i = 0; i < 3; i++) {
      shadowOf(service.screenshotSource.workerThread.getLooper()).idle();
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  private static void touch(View view, int action, float x, float y) {
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
  }

  /** The notification's own views, as the shade shows them. */
  private View notificationView(CaptureService service) {
    return shadowOf(service).getLastForegroundNotification().contentView.apply(app, new FrameLayout(app));
  }

  @Test
  public void captureGoesToTheForegroundWithAFloatingButtonThatOpensItsMenuAndKeepsItsPlace() throws Exception {
    CaptureService service = startCapture();
    assertEquals(100, shadowOf(service).getLastForegroundNotificationId());
    assertEquals(R.layout.notification_capture_service, shadowOf(service).getLastForegroundNotification().contentView.getLayoutId());
    View window = service.floatingButtonPresenter.floatingView.view;
    assertTrue(window.isAttachedToWindow());

    View button = window.findViewById(R.id.floating_button);
    touch(button, MotionEvent.ACTION_DOWN, 10, 10);
    touch(button, MotionEvent.ACTION_UP, 10, 10);
    assertEquals(View.VISIBLE, window.findViewById(R.id.floating_menu).getVisibility());

    touch(button, MotionEvent.ACTION_DOWN, 10, 10);
    touch(button, MotionEvent.ACTION_MOVE, 110, -40);
    touch(button, MotionEvent.ACTION_UP, 110, -40);
    android.graphics.Point saved = new android.graphics.Point();
    for (int i = 0; i < 100 && saved.x != 100; i++) {
      Thread.sleep(20);
      SettingsStore.of(app).getPoint("pref_key_floating_view_trigger_pos", saved);
    }
    assertEquals(new android.graphics.Point(100, 250), saved);
  }

  @Test
  public void screenshotsFromTheMenuAndTheNotificationAreSavedAsJpegsAndPreviewed() {
    CaptureService service = startCapture();
    View window = service.floatingButtonPresenter.floatingView.view;
    window.findViewById(R.id.screenshot_icon).performClick();
    assertFalse(window.isAttachedToWindow());
    settle(service);

    Uri uri = media.rows.keySet().iterator().next();
    assertEquals("image/jpeg", media.rows.get(uri).getAsString("mime_type"));
    Bitmap saved = BitmapFactory.decodeFile(media.file(uri).getPath());
    assertEquals(app.getResources().getDisplayMetrics().widthPixels, saved.getWidth());
    Intent preview = shadowOf(app).getNextStartedActivity();
    assertEquals("com.tools.screenshot.capture.captured.preview.PreviewMediaActivity", preview.getComponent().getClassName());
    assertEquals(uri, ((PreviewMediaInput) Parcels.unwrap(preview.getParcelableExtra("media"))).getUri());
    assertTrue(service.floatingButtonPresenter.floatingView.view.isAttachedToWindow());

    notificationView(service).findViewById(R.id.screenshot_icon).performClick();
    Intent action = shadowOf(app).getNextStartedActivity();
    assertEquals(NotificationScreenshotActionHandlerActivity.class.getName(), action.getComponent().getClassName());
    Robolectric.buildActivity(NotificationScreenshotActionHandlerActivity.class, action).setup();
    service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
    settle(service);
    assertEquals(2, media.rows.size());
  }

  @Test
  public void homeOpensTheMainScreenAndExitStopsTheServiceItsNotificationAndItsButton() {
    CaptureService service = startCapture();
    View window = service.floatingButtonPresenter.floatingView.view;
    window.findViewById(R.id.home_icon).performClick();
    assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

    window.findViewById(R.id.exit_icon).performClick();
    service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
    assertTrue(shadowOf(service).isStoppedBySelf());
    controller.destroy();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(shadowOf(service).isForegroundStopped());
    assertTrue(shadowOf(service).getNotificationShouldRemoved());
    assertFalse(window.isAttachedToWindow());
  }

  @Test
  public void framesWithPaddedRowsAreCroppedToTheScreen() {
    Bitmap frame = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
    frame.eraseColor(Color.RED);
    DisplayMetrics metrics = new DisplayMetrics();
    metrics.widthPixels = 3;
    metrics.heightPixels = 2;
    Bitmap converted = new ImageAvailableHandler(null, metrics, 3).convertImage(new ShadowScreenImageReader.FrameImage(frame, 5));
    assertEquals(3, converted.getWidth());
    assertEquals(Color.RED, converted.getPixel(2, 1));
  }
}
