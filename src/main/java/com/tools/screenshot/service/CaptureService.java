package com.tools.screenshot.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.IBinder;
import android.view.View;

import com.tools.screenshot.R;
import com.tools.screenshot.capture.captured.preview.PreviewMediaActivity;
import com.tools.screenshot.main.MainActivity;
import com.tools.screenshot.permission.MediaProjectionResponse;

import java.util.Arrays;
import java.util.List;

import app.capture.ProjectionRequest;
import app.capture.ProjectionScreenshotSource;
import app.capture.ScreenshotListener;
import app.capture.ThreadedScreenshotSource;
import app.media.task.BitmapSaveTaskFactory;
import app.preference.SettingsStore;
import capture.base.AbstractCaptureListener;
import capture.floating.FloatingButtonPresenter;
import capture.foreground.ForegroundCaptureListener;
import inject.android.InjectingService;
import screenshot.service.notification.NotificationBuilder;
import screenshot.service.notification.NotificationFactory;
import timber.log.Timber;

/**
 * Runs capture while the user allows it: in the foreground with its notification, it shows the
 * floating button and takes screenshots from the screen capture that the user allowed.
 */
public class CaptureService extends InjectingService {

  public static final String ACTION_TOGGLE_RECORDING = "ACTION_TOGGLE_RECORDING";
  public static final String ACTION_PAUSE_RESUME_RECORDING = "ACTION_PAUSE_RESUME_RECORDING";
  public static final String ACTION_SCREENSHOT = "ACTION_SCREENSHOT";
  public static final String ACTION_EXIT = "ACTION_EXIT";
  public static final String EXTRA_RESULT_CODE = "resultCode";
  public static final String EXTRA_DATA = "data";

  public SettingsStore settingsStore;
  public BitmapSaveTaskFactory bitmapSaveTaskFactory;
  public ForegroundCaptureListener foregroundListener;

  public final State state = new State();
  public final NotificationBuilder notificationBuilder = new NotificationBuilder(this);
  public FloatingButtonPresenter floatingButtonPresenter;
  public List<AbstractCaptureListener> listeners;
  public ThreadedScreenshotSource screenshotSource;
  public MediaProjection projection;

  public static Intent createServiceIntent(Context context) {
    return new Intent(context, CaptureService.class);
  }

  /** Starts capture with the user's answer to the screen capture prompt. */
  public static Intent createServiceIntent(Context context, MediaProjectionResponse response) {
    return createServiceIntent(context).putExtra(EXTRA_RESULT_CODE, response.resultCode).putExtra(EXTRA_DATA, response.data);
  }

  public static Intent createRecordToggleIntent(Context context) {
    return createServiceIntent(context).setAction(ACTION_TOGGLE_RECORDING);
  }

  public static Intent createExitIntent(Context context) {
    return createServiceIntent(context).setAction(ACTION_EXIT);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    floatingButtonPresenter = new FloatingButtonPresenter(this, settingsStore);
    listeners = Arrays.asList(foregroundListener, floatingButtonPresenter);
    screenshotSource = new ThreadedScreenshotSource(this, new ProjectionScreenshotSource(this));
    screenshotSource.startWorker();
    for (AbstractCaptureListener listener : listeners) {
      listener.captureService = this;
      screenshotSource.addObserver(listener);
    }
    screenshotSource.addObserver(new ScreenshotSaver());
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    String action = intent.getAction();
    if (ACTION_EXIT.equals(action)) {
      stopSelf();
    } else if (ACTION_SCREENSHOT.equals(action)) {
      state.takeScreenshot();
    } else if (ACTION_TOGGLE_RECORDING.equals(action)) {
      state.toggleRecording();
    } else if (ACTION_PAUSE_RESUME_RECORDING.equals(action)) {
      state.togglePause();
    } else if (projection == null) {
      // In the foreground first: a media projection may only be made by a foreground service.
      for (AbstractCaptureListener listener : listeners) {
        listener.onUiUpdate();
      }
      MediaProjectionManager manager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
      projection = manager.getMediaProjection(intent.getIntExtra(EXTRA_RESULT_CODE, 0), intent.getParcelableExtra(EXTRA_DATA));
      // Android 14 makes no virtual display for a projection without a callback.
      projection.registerCallback(new MediaProjection.Callback() {}, null);
    }
    return START_NOT_STICKY;
  }

  @Override
  public void onDestroy() {
    for (AbstractCaptureListener listener : listeners) {
      listener.onServiceStop();
    }
    screenshotSource.stop();
    if (projection != null) {
      projection.stop();
    }
    super.onDestroy();
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  /**
   * What the floating menu and the notification show and do. Nothing records yet, so the
   * recording members answer for the idle state.
   */
  public class State {
    public int getRecordIconRes() {
      return R.drawable.ic_record;
    }

    public int getPauseResumeIconRes() {
      return R.drawable.ic_pause;
    }

    public int getPauseResumeVisibility() {
      return View.GONE;
    }

    public int getExitVisibility() {
      return View.VISIBLE;
    }

    public boolean showFloatingButton() {
      return true;
    }

    public void toggleRecording() {
    }

    public void togglePause() {
    }

    /** The floating button is taken off the screen first, so it is not in the screenshot. */
    public void takeScreenshot() {
      floatingButtonPresenter.removeFloatingViewNow();
      screenshotSource.capture(new ProjectionRequest(projection, false));
    }

    public void openHome() {
      startActivity(MainActivity.createIntent(CaptureService.this).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public NotificationFactory getNotificationProvider() {
      return notificationBuilder;
    }
  }

  /** Saves each screenshot as a JPEG and opens its preview. */
  public class ScreenshotSaver implements ScreenshotListener {
    @Override public void onStart() {
    }

    @Override public void onSuccess(Bitmap bitmap) {
      // Saved here on the capture thread: the bitmap is recycled once this returns.
      Uri uri = bitmapSaveTaskFactory.create(bitmap, "Screenshot_" + System.currentTimeMillis()).execute(CaptureService.this);
      PreviewMediaActivity.startImagePreviewFromService(CaptureService.this, uri);
    }

    @Override public void onError(Throwable throwable) {
      Timber.e(throwable, "Screenshot failed");
    }
  }
}
