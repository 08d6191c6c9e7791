/*
 * Drives CaptureService end to end: starting from the main screen, the floating button and its
 * menu, screenshots, and screen recording with countdown, pause, cancel, tools and settings.
 * startCapture clicks the capture button and answers the capture prompt with consent data. It then
 * creates and starts the service from the intent the app started, and settles it. settle
 * alternates between the service's capture worker looper and the main looper, because work passes
 * between the two. The settings singleton is reset before each test. Media goes to a test content
 * provider under the "media" authority, whose rows and files the assertions read. Some checks poll
 * with short sleeps because their results may arrive later than a looper idle.
 */
package com.tools.screenshot.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.analytics.RecordingAnalytics;
import app.capture.ImageAvailableHandler;
import app.media.TestMediaProvider;
import app.preference.SettingsStore;
import app.preference.SharedPrefsStore;
import app.recording.ScreenRecorder;
import app.settings.WatermarkPreference;

import com.tools.screenshot.R;
import com.tools.screenshot.capture.captured.preview.PreviewMediaInput;
import com.tools.screenshot.main.MainActivity;
import com.tools.screenshot.main.MainActivityTest;
import com.tools.screenshot.service.ui.NotificationScreenshotActionHandlerActivity;

import java.nio.ByteBuffer;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.parceler.Parcels;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import screenshot.databinding.CapturedMediaBinding;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureServiceTest {

  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * Rows written through the media authority land here, keyed by uri, each with a backing file.
   */
  private final TestMediaProvider media = Robolectric.setupContentProvider(TestMediaProvider.class, "media");
  /**
   * Kept so that a test can destroy the service it started.
   */
  private ServiceController<CaptureService> controller;

  @Before
  public void freshSettings() {
    SettingsStore.instance = null;
  }

  /** The main screen's capture button, the prompt allowed, and the service it starts. */
  private CaptureService startCapture() {
    ShadowSettings.setCanDrawOverlays(true);
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    ((CapturedMediaBinding) MainActivityTest.capturedMedia(activity).binding).startCapture.performClick();
    ShadowActivity.IntentForResult prompt = shadowOf(activity).getNextStartedActivityForResult();
    // Returning RESULT_OK with consent data plays the user accepting the capture prompt.
    shadowOf(activity).receiveResult(prompt.intent, Activity.RESULT_OK, ShadowScreenImageReader.consent());
    // The service is built from the intent the app actually started, so it sees the same extras;
    // its start id is 1.
    controller = Robolectric.buildService(CaptureService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
    settle(controller.get());
    return controller.get();
  }

  /** Runs the capture thread and the main thread until both are idle. */
  private static void settle(CaptureService service) {
    // Three rounds, so work handed from one thread to the other and back again is also drained.
    for (int i = 0; i < 3; i++) {
      shadowOf(service.screenshotSource.workerThread.getLooper()).idle();
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  private static void touch(View view, int action, float x, float y) {
    // Both down time and event time are 0 and no meta state is set, which is enough for tap and
    // drag handling here.
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
  }

  /** The resource of the icon that the floating menu shows on this button. */
  private static int icon(CaptureService service, int button) {
    // Idles first so that a pending icon change posted on the main looper is applied.
    shadowOf(Looper.getMainLooper()).idle();
    ImageView view = service.floatingButtonPresenter.floatingView.view.findViewById(button);
    // Compares the drawable's resource id rather than its pixels.
    return shadowOf(view.getDrawable()).getCreatedFromResId();
  }

  /** The notification's own views, as the shade shows them. */
  private View notificationView(CaptureService service) {
    // Inflates the notification's RemoteViews into a plain frame so that their buttons can be
    // clicked.
    return shadowOf(service).getLastForegroundNotification().contentView.apply(app, new FrameLayout(app));
  }

  @Test
  public void captureGoesToTheForegroundWithAFloatingButtonThatOpensItsMenuAndKeepsItsPlace() throws Exception {
    CaptureService service = startCapture();
    // The service runs in the foreground under notification id 100 with its own layout.
    assertEquals(100, shadowOf(service).getLastForegroundNotificationId());
    assertEquals(R.layout.notification_capture_service, shadowOf(service).getLastForegroundNotification().contentView.getLayoutId());
    View window = service.floatingButtonPresenter.floatingView.view;
    assertTrue(window.isAttachedToWindow());

    View button = window.findViewById(R.id.floating_button);
    // A down and an up at the same point count as a tap, which opens the menu.
    touch(button, MotionEvent.ACTION_DOWN, 10, 10);
    touch(button, MotionEvent.ACTION_UP, 10, 10);
    assertEquals(View.VISIBLE, window.findViewById(R.id.floating_menu).getVisibility());

    touch(button, MotionEvent.ACTION_DOWN, 10, 10);
    // A move by 100 and -50 is a drag, which moves the button.
    touch(button, MotionEvent.ACTION_MOVE, 110, -40);
    touch(button, MotionEvent.ACTION_UP, 110, -40);
    android.graphics.Point saved = new android.graphics.Point();
    // The new position may be written later, so the store is polled for up to about 2 s until x
    // reaches 100.
    for (int i = 0; i < 100 && saved.x != 100; i++) {
      Thread.sleep(20);
      SettingsStore.of(app).getPoint("pref_key_floating_view_trigger_pos", saved);
    }
    // The drag by (100, -50) leaves the stored position at (100, 250).
    assertEquals(new android.graphics.Point(100, 250), saved);
  }

  @Test
  public void screenshotsFromTheMenuAndTheNotificationAreSavedAsJpegsAndPreviewed() {
    CaptureService service = startCapture();
    View window = service.floatingButtonPresenter.floatingView.view;
    window.findViewById(R.id.screenshot_icon).performClick();
    // The floating window is detached once the shot starts.
    assertFalse(window.isAttachedToWindow());
    settle(service);

    // The provider's first row is the screenshot just taken.
    Uri uri = media.rows.keySet().iterator().next();
    assertEquals("image/jpeg", media.rows.get(uri).getAsString("mime_type"));
    Bitmap saved = BitmapFactory.decodeFile(media.file(uri).getPath());
    // The saved image is as wide as the display.
    assertEquals(app.getResources().getDisplayMetrics().widthPixels, saved.getWidth());
    Intent preview = shadowOf(app).getNextStartedActivity();
    assertEquals("com.tools.screenshot.capture.captured.preview.PreviewMediaActivity", preview.getComponent().getClassName());
    assertEquals(uri, ((PreviewMediaInput) Parcels.unwrap(preview.getParcelableExtra("media"))).getUri());
    // The floating button is back after the shot.
    assertTrue(service.floatingButtonPresenter.floatingView.view.isAttachedToWindow());

    // The notification's screenshot button starts a handler activity, which in turn starts the
    // service again.
    notificationView(service).findViewById(R.id.screenshot_icon).performClick();
    Intent action = shadowOf(app).getNextStartedActivity();
    assertEquals(NotificationScreenshotActionHandlerActivity.class.getName(), action.getComponent().getClassName());
    Robolectric.buildActivity(NotificationScreenshotActionHandlerActivity.class, action).setup();
    // Delivers that service intent by hand with start id 2; the second shot makes two rows.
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
    // Exit starts the service with a stop request, which the test delivers by hand.
    service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
    assertTrue(shadowOf(service).isStoppedBySelf());
    // Destroying completes the teardown: foreground stopped, notification removed, window
    // detached.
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
    // A 3 x 2 red frame wrapped with a row value of 5; the converted bitmap must keep the screen
    // width of 3.
    Bitmap converted = new ImageAvailableHandler(null, metrics, 3).convertImage(new ShadowScreenImageReader.FrameImage(frame, 5));
    assertEquals(3, converted.getWidth());
    // The last pixel of the last row is still red, so each row is read from its own offset.
    assertEquals(Color.RED, converted.getPixel(2, 1));
  }

  @Test
  @Config(shadows = RecordingAnalytics.class)
  public void recordCountsDownRecordsTheScreenIntoAVideoAndStopCompletesLogsAndPreviewsIt() throws Exception {
    // Sets a one-second countdown before recording starts.
    SettingsStore.of(app).putString("pref_key_countdown_duration", "1");
    CaptureService service = startCapture();
    service.floatingButtonPresenter.floatingView.view.findViewById(R.id.record_icon).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // During the countdown its view is shown, the floating button is gone and nothing is recorded
    // yet.
    assertTrue(service.state.countDown.isAttachedToWindow());
    assertNull(service.floatingButtonPresenter.floatingView);
    assertTrue(media.rows.isEmpty());
    // During the countdown the notification's title is the cancel text.
    assertEquals(app.getString(R.string.cancel_recording),
        shadowOf(service).getLastForegroundNotification().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    // 1.5 s of main looper time passes the 1 s countdown, so recording has begun and a pending mp4
    // row exists.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    Uri uri = media.rows.keySet().iterator().next();
    assertEquals("video/mp4", media.rows.get(uri).getAsString("mime_type"));
    assertEquals(1, (int) media.rows.get(uri).getAsInteger("is_pending"));
    // While recording, the record button shows the stop icon and the notification shows
    // pause/resume.
    assertEquals(R.drawable.ic_stop, icon(service, R.id.record_icon));
    assertEquals(View.VISIBLE, notificationView(service).findViewById(R.id.pause_resume_icon).getVisibility());

    // The record toggle intent stops the recording: the row is published with is_pending 0, its
    // file has data and a preview opens.
    service.onStartCommand(CaptureService.createRecordToggleIntent(app), 0, 2);
    assertEquals(0, (int) media.rows.get(uri).getAsInteger("is_pending"));
    assertTrue(media.file(uri).length() > 0);
    assertEquals(uri, ((PreviewMediaInput) Parcels.unwrap(shadowOf(app).getNextStartedActivity().getParcelableExtra("media"))).getUri());
    assertEquals(R.drawable.ic_record, icon(service, R.id.record_icon));
    // The duration event may be logged later, so this polls for up to about 2 s.
    for (int i = 0; i < 100 && !RecordingAnalytics.events.contains("capture_duration"); i++) {
      Thread.sleep(20);
    }
    assertTrue(RecordingAnalytics.events.contains("capture_duration"));
  }

  @Test
  public void pauseAndResumeFromTheNotificationAndTheMenuSwitchTheRecordingAndTheIcon() {
    CaptureService service = startCapture();
    service.state.toggleRecording();
    // Once recording runs, the pause/resume button shows the pause icon.
    assertEquals(R.drawable.ic_pause, icon(service, R.id.pause_resume_icon));
    service.onStartCommand(CaptureService.createServiceIntent(app).setAction(CaptureService.ACTION_PAUSE_RESUME_RECORDING), 0, 2);
    // pausedAtUs holds a time of at least 0 while paused and -1 while running.
    assertTrue(service.state.recorder.pausedAtUs >= 0);
    assertEquals(R.drawable.ic_resume, icon(service, R.id.pause_resume_icon));
    service.floatingButtonPresenter.floatingView.view.findViewById(R.id.pause_resume_icon).performClick();
    assertEquals(-1, service.state.recorder.pausedAtUs);
    assertEquals(R.drawable.ic_pause, icon(service, R.id.pause_resume_icon));
    // Stops the recording so that no recorder is left running.
    service.state.toggleRecording();
  }

  @Test
  public void cancelStopsTheCountdownFromItsNotificationAndARecordingDeletingItsVideo() throws Exception {
    SettingsStore.of(app).putString("pref_key_countdown_duration", "3");
    CaptureService service = startCapture();
    service.state.toggleRecording();
    // The foreground notification's tap intent during the countdown is delivered as a service
    // command, which cancels the countdown.
    service.onStartCommand(shadowOf(shadowOf(service).getLastForegroundNotification().contentIntent).getSavedIntent(), 0, 2);
    // 4 s passes the 3 s countdown; no recorder and no row show it was cancelled.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    assertNull(service.state.recorder);
    assertTrue(media.rows.isEmpty());

    // With a countdown of 0, toggling starts recording at once and creates the row.
    SettingsStore.of(app).putString("pref_key_countdown_duration", "0");
    service.state.toggleRecording();
    assertEquals(1, media.rows.size());
    service.onStartCommand(CaptureService.createServiceIntent(app).setAction(CaptureService.ACTION_CANCEL_RECORDING), 0, 2);
    // Cancelling a running recording deletes its row, and the record icon returns.
    assertTrue(media.rows.isEmpty());
    assertEquals(R.drawable.ic_record, icon(service, R.id.record_icon));
  }

  @Test
  public void anEnabledWatermarkShowsWhileRecordingAndGoesAsSoonAsItIsDisabled() {
    CaptureService service = startCapture();
    String key = app.getString(R.string.pref_key_enable_tools_watermark_text);
    service.toolManager.enableTool(key);
    WatermarkPreference text = (WatermarkPreference) service.toolManager.toolRegistry.activeTools.iterator().next();
    // No watermark view exists until recording starts.
    assertEquals(null, text.watermark);
    service.state.toggleRecording();
    View window = text.watermark.view;
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(window.isAttachedToWindow());
    // Disabling the tool mid-recording removes its view.
    service.toolManager.disableTool(key);
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(window.isAttachedToWindow());
    service.state.toggleRecording();
  }

  @Test
  public void theFloatingButtonHidesWhileRecordingWhenSoSet() {
    ((SharedPrefsStore) SettingsStore.of(app)).prefs.edit().putBoolean("pref_hide_floating_button_in_rec", true).commit();
    CaptureService service = startCapture();
    service.state.toggleRecording();
    shadowOf(Looper.getMainLooper()).idle();
    // The floating view is dropped while recording.
    assertEquals(null, service.floatingButtonPresenter.floatingView);
    service.state.toggleRecording();
    // After stopping, the button is back with the record icon.
    assertEquals(R.drawable.ic_record, icon(service, R.id.record_icon));
  }

  @Test
  public void recordingTakesTheQualityProfileTheOrientationAndTheMicrophoneFromTheSettings() throws Exception {
    // A back camera and a 720p profile at 5 Mbit/s, 24 fps, 1280 x 720, so the quality setting has
    // a profile to use.
    Camera.CameraInfo back = new Camera.CameraInfo();
    back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    ShadowCamera.addCameraInfo(0, back);
    ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_720P,
        ShadowCamcorderProfile.createProfile(0, CamcorderProfile.QUALITY_720P, 0, 0, 5_000_000, 24, 1280, 720, 0, 0, 0, 0));
    SettingsStore.of(app).putString("pref_key_screen_rec_quality", String.valueOf(CamcorderProfile.QUALITY_720P));
    // Orientation id 1, with the microphone permission granted next.
    SettingsStore.of(app).putString("pref_screen_orientation", "1");
    shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    // A microphone that, like a real one, gives its samples as time goes by
    ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
      @Override
      public int readInDirectBuffer(ByteBuffer buffer, int size, boolean blocking) {
        // Each read waits 20 ms so samples arrive over time instead of all at once.
        SystemClock.sleep(20);
        return ShadowAudioRecord.AudioRecordSource.super.readInDirectBuffer(buffer, size, blocking);
      }
    });
    CaptureService service = startCapture();
    service.state.toggleRecording();
    ScreenRecorder recorder = service.state.recorder;
    // Encoder 0 is the video encoder and encoder 1 the audio encoder.
    MediaFormat video = recorder.encoders.get(0).getOutputFormat();
    // With orientation 1, the 1280 x 720 profile is encoded 720 wide and 1280 high.
    assertEquals(720, video.getInteger(MediaFormat.KEY_WIDTH));
    assertEquals(1280, video.getInteger(MediaFormat.KEY_HEIGHT));
    assertEquals(5_000_000, video.getInteger(MediaFormat.KEY_BIT_RATE));
    assertEquals(24, video.getInteger(MediaFormat.KEY_FRAME_RATE));
    assertEquals(MediaFormat.MIMETYPE_AUDIO_AAC, recorder.encoders.get(1).getOutputFormat().getString(MediaFormat.KEY_MIME));
    // Lets audio and video reach the encoders before stopping.
    Thread.sleep(100);
    service.state.toggleRecording();
    // The muxer's last track index is 1, so two tracks were added: video and audio.
    assertEquals(1, (int) ReflectionHelpers.getField(recorder.muxer, "mLastTrackIndex"));
    assertEquals(0, (int) media.rows.values().iterator().next().getAsInteger("is_pending"));

    // Orientation id 2, and external audio turned off next.
    SettingsStore.of(app).putString("pref_screen_orientation", "2");
    ((SharedPrefsStore) SettingsStore.of(app)).prefs.edit().putBoolean("pref_key_rec_ext_audio", false).commit();
    service.state.toggleRecording();
    recorder = service.state.recorder;
    // Only the video encoder remains.
    assertEquals(1, recorder.encoders.size());
    // With orientation 2, the width is 1280.
    assertEquals(1280, recorder.encoder.getOutputFormat().getInteger(MediaFormat.KEY_WIDTH));
    service.state.toggleRecording();
    // A last track index of 0 means a single track.
    assertEquals(0, (int) ReflectionHelpers.getField(recorder.muxer, "mLastTrackIndex"));
  }
}
