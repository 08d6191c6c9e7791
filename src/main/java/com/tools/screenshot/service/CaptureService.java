package com.tools.screenshot.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.View;

import com.tools.screenshot.R;
import com.tools.screenshot.capture.captured.preview.PreviewMediaActivity;
import com.tools.screenshot.capture.screenrecorder.countdown.CountDownView;
import com.tools.screenshot.main.MainActivity;
import com.tools.screenshot.permission.MediaProjectionResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.capture.ProjectionRequest;
import app.capture.ProjectionScreenshotSource;
import app.capture.ScreenshotListener;
import app.capture.ThreadedScreenshotSource;
import app.media.MediaStore;
import app.media.MediaType;
import app.media.task.BitmapSaveTaskFactory;
import app.media.task.DeleteUrisTask;
import app.media.task.MediaUriTask;
import app.media.task.VideoCreateTask;
import app.preference.SettingsStore;
import app.preference.SharedPrefsStore;
import app.premium.TimedLogger;
import app.recording.FileDescriptorMuxerSink;
import app.recording.MediaOutputUri;
import app.recording.ScreenRecorder;
import app.recording.TimedRecordingConfig;
import app.service.binding.CaptureServiceListener;
import app.service.tools.ToolManager;
import capture.base.AbstractCaptureListener;
import capture.floating.FloatingButtonPresenter;
import capture.foreground.CancelNotificationProvider;
import capture.foreground.ForegroundCaptureListener;
import inject.android.InjectingService;
import screenshot.service.notification.NotificationBuilder;
import screenshot.service.notification.NotificationFactory;
import support.display.ScreenMetrics;
import timber.log.Timber;
import util.android.core.helpers.AppHelper;

/**
 * Runs capture while the user allows it: in the foreground with its notification, it shows the
 * floating button, takes screenshots and records the screen from the screen capture that the user
 * allowed. Screens bind to it to switch its recording tools.
 */
public class CaptureService extends InjectingService {

  /**
   * Actions sent through startService by the notification and the floating menu. An intent with
   * none of these starts capture, but only while there is no projection yet.
   */
  public static final String ACTION_TOGGLE_RECORDING = "ACTION_TOGGLE_RECORDING";
  public static final String ACTION_PAUSE_RESUME_RECORDING = "ACTION_PAUSE_RESUME_RECORDING";
  public static final String ACTION_SCREENSHOT = "ACTION_SCREENSHOT";
  public static final String ACTION_EXIT = "ACTION_EXIT";
  public static final String ACTION_CANCEL_RECORDING = "ACTION_CANCEL_RECORDING";
  /**
   * Extras holding the answer to the screen capture prompt. They are read only when the service
   * has no projection yet.
   */
  public static final String EXTRA_RESULT_CODE = "resultCode";
  public static final String EXTRA_DATA = "data";

  public SettingsStore settingsStore;
  public BitmapSaveTaskFactory bitmapSaveTaskFactory;
  public ForegroundCaptureListener foregroundListener;
  public ToolManager toolManager;
  public TimedLogger timedLogger;

  public final State state = new State();
  public final NotificationBuilder notificationBuilder = new NotificationBuilder(this);
  public final CancelNotificationProvider cancelNotificationProvider = new CancelNotificationProvider(this);
  /** The bound screens, told when the service stops. */
  public final List<CaptureServiceListener> serviceListeners = new ArrayList<>();
  public FloatingButtonPresenter floatingButtonPresenter;
  public List<AbstractCaptureListener> listeners;
  public ThreadedScreenshotSource screenshotSource;
  /**
   * Null until the first start intent that carries no known action. Every screenshot and recording
   * is taken from it.
   */
  public MediaProjection projection;

  /**
   * This intent carries no action or extras. It is used for binding and as the base of every
   * action intent.
   */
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
    // A fixed-size list: the foreground listener comes before the floating button for every event.
    listeners = Arrays.asList(foregroundListener, floatingButtonPresenter);
    screenshotSource = new ThreadedScreenshotSource(this, new ProjectionScreenshotSource(this));
    screenshotSource.startWorker();
    for (AbstractCaptureListener listener : listeners) {
      // Each listener needs its service set before it hears any capture event.
      listener.captureService = this;
      screenshotSource.addObserver(listener);
    }
    // Added after the listeners; it saves every screenshot that succeeds.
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
    } else if (ACTION_CANCEL_RECORDING.equals(action)) {
      state.cancelRecording();
    } else if (projection == null) {
      // In the foreground first: a media projection may only be made by a foreground service.
      for (AbstractCaptureListener listener : listeners) {
        listener.onUiUpdate();
      }
      MediaProjectionManager manager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
      // The extras come from createServiceIntent(context, response). A second plain start, once a
      // projection exists, does nothing.
      projection = manager.getMediaProjection(intent.getIntExtra(EXTRA_RESULT_CODE, 0), intent.getParcelableExtra(EXTRA_DATA));
      // Android 14 makes no virtual display for a projection without a callback.
      projection.registerCallback(new MediaProjection.Callback() {}, null);
    }
    // The system does not restart the service after killing it; a new start needs a new answer to
    // the prompt.
    return START_NOT_STICKY;
  }

  @Override
  public void onDestroy() {
    // Iterates over a copy, so a bound screen may change serviceListeners while it is being told.
    for (CaptureServiceListener listener : new ArrayList<>(serviceListeners)) {
      listener.onCaptureServiceStopped();
    }
    // A pending countdown goes first, before the listeners and the projection it would record
    // from.
    if (state.countDown != null) {
      state.countDown.stop();
    }
    for (AbstractCaptureListener listener : listeners) {
      listener.onServiceStop();
    }
    screenshotSource.stop();
    // Stopped only after the screenshot source that captures from it has stopped.
    if (projection != null) {
      projection.stop();
    }
    super.onDestroy();
  }

  @Override
  public IBinder onBind(Intent intent) {
    // Each bind gets a new binder, but every binder hands back this same service.
    return new ServiceBinder();
  }

  /** Hands the running service to the screens bound to it. */
  public class ServiceBinder extends Binder {
    public CaptureService getService() {
      return CaptureService.this;
    }
  }

  /**
   * What the floating menu and the notification show and do. A recording starts after the
   * countdown (if one is set) and records into a new video in the media store.
   */
  public class State {
    public CountDownView countDown;
    public ScreenRecorder recorder;
    public boolean paused;
    /** "Hide the floating button while recording", read when a recording starts. */
    public boolean hideFloatingButton;

    public int getRecordIconRes() {
      return recorder != null ? R.drawable.ic_stop : R.drawable.ic_record;
    }

    public int getPauseResumeIconRes() {
      return paused ? R.drawable.ic_resume : R.drawable.ic_pause;
    }

    public int getPauseResumeVisibility() {
      return recorder != null ? View.VISIBLE : View.GONE;
    }

    public int getExitVisibility() {
      // Exit is hidden while recording, so the recording has to be stopped first.
      return recorder != null ? View.GONE : View.VISIBLE;
    }

    public boolean showFloatingButton() {
      // The button is always shown when not recording. While recording, it is shown only if the
      // setting is off.
      return recorder == null || !hideFloatingButton;
    }

    /**
     * While a countdown runs this does nothing; cancelRecording is what ends a countdown.
     */
    public void toggleRecording() {
      if (recorder != null) {
        stopRecording(false);
      } else if (countDown == null) {
        // Absent when no countdown is set, and the recording then starts at once.
        countDown = CountDownView.create(CaptureService.this).orNull();
        if (countDown == null) {
          startRecording();
        } else {
          countDown.listeners.add(this::startRecording);
          countDown.floatingView.show();
          for (AbstractCaptureListener listener : listeners) {
            listener.onPrepare();
          }
        }
      }
    }

    public void startRecording() {
      // Cleared first, so the notification switches back to the controls, even when the start
      // fails.
      countDown = null;
      try {
        MediaStore store = new MediaStore(CaptureService.this);
        // The start time is taken from elapsedRealtime; stopRecording measures the logged duration
        // from it.
        TimedRecordingConfig config = new TimedRecordingConfig(SystemClock.elapsedRealtime(), 0, false);
        config.output = new MediaOutputUri(new VideoCreateTask(store, "Recording_" + System.currentTimeMillis()).execute(CaptureService.this));
        // The muxer writes into the new video entry through a read-write descriptor.
        config.sink = new FileDescriptorMuxerSink(getContentResolver().openFileDescriptor(config.output.uri, "rw"));
        recorder = new ScreenRecorder(CaptureService.this, projection, ScreenMetrics.getMetrics(CaptureService.this), config);
      } catch (Exception e) {
        // recorder stays null here, so the state still reads as not recording.
        Timber.e(e, "Recording failed to start");
        timedLogger.onError(e);
        // The countdown took the floating button off the screen; it comes back with the notification.
        for (AbstractCaptureListener listener : listeners) {
          listener.onUiUpdate();
        }
        return;
      }
      paused = false;
      // Read once per recording. This requires settingsStore to be a SharedPrefsStore, or the cast
      // throws.
      hideFloatingButton = ((SharedPrefsStore) settingsStore).prefs.getBoolean("pref_hide_floating_button_in_rec", false);
      toolManager.setRecording(true);
      timedLogger.onStarted();
      for (AbstractCaptureListener listener : listeners) {
        listener.onCaptureStarted();
      }
    }

    public void togglePause() {
      // This does nothing when no recording is running.
      if (recorder == null) {
        return;
      }
      // The flag is flipped first, so the listeners redraw with the new pause or resume icon.
      paused = !paused;
      if (paused) {
        recorder.pause();
        timedLogger.onPaused();
      } else {
        recorder.resume();
      }
      for (AbstractCaptureListener listener : listeners) {
        listener.onCaptureChanged();
      }
    }

    /** Cancels the countdown, or a running recording with its video. */
    public void cancelRecording() {
      // A countdown is cancelled before anything is recorded, so no video exists yet to delete.
      if (countDown != null) {
        countDown.stop();
        countDown = null;
        for (AbstractCaptureListener listener : listeners) {
          listener.onUiUpdate();
        }
      } else if (recorder != null) {
        stopRecording(true);
      }
    }

    /** A stopped recording is completed in the media store and previewed; a cancelled one deleted. */
    public void stopRecording(boolean cancel) {
      // Precondition: recorder is non-null; every caller checks this. It is cleared before the
      // listeners run, so they see the not-recording state.
      ScreenRecorder stopped = recorder;
      recorder = null;
      toolManager.setRecording(false);
      timedLogger.onStopped();
      for (AbstractCaptureListener listener : listeners) {
        listener.onCaptureStopped();
      }
      MediaStore store = new MediaStore(CaptureService.this);
      Uri uri = stopped.config.output.uri;
      // A failed stop counts as a cancel, and the unfinished video is deleted.
      try {
        stopped.stop();
      } catch (Exception e) {
        Timber.e(e, "Recording failed");
        timedLogger.onError(e);
        cancel = true;
      }
      if (cancel) {
        new DeleteUrisTask(store, Collections.singletonList(uri)).execute(CaptureService.this);
        for (AbstractCaptureListener listener : listeners) {
          listener.onUiUpdate();
        }
        return;
      }
      // The time includes any paused spans. For example, a start at 10000 ms and a stop at 75000
      // ms logs 65000.
      timedLogger.onElapsed(SystemClock.elapsedRealtime() - stopped.config.startTime);
      // From here on, the uri returned by the task is the one logged, passed on and previewed, not
      // the one recorded into.
      uri = new MediaUriTask(store, MediaType.VIDEO, uri).execute(CaptureService.this);
      timedLogger.onSaved(uri);
      for (AbstractCaptureListener listener : listeners) {
        listener.onSaved(uri);
      }
      PreviewMediaActivity.startVideoPreviewFromService(CaptureService.this, uri);
    }

    /** The floating button is taken off the screen first, so it is not in the screenshot. */
    public void takeScreenshot() {
      floatingButtonPresenter.removeFloatingViewNow();
      screenshotSource.capture(new ProjectionRequest(projection, false));
    }

    public void openHome() {
      // NEW_TASK is needed because the activity is started from a service rather than from an
      // activity.
      startActivity(MainActivity.createIntent(CaptureService.this).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * During the countdown the foreground notification is the one that cancels the recording;
     * otherwise it is the controls notification (stop and pause while recording).
     */
    public NotificationFactory getNotificationProvider() {
      return countDown != null ? cancelNotificationProvider : notificationBuilder;
    }
  }

  /** Saves each screenshot as a JPEG and opens its preview. */
  public class ScreenshotSaver implements ScreenshotListener {
    @Override public void onStart() {
    }

    @Override public void onSuccess(Bitmap bitmap) {
      // Saved here on the capture thread: the bitmap is recycled once this returns.
      Uri uri = bitmapSaveTaskFactory.create(bitmap, AppHelper.newImageName()).execute(CaptureService.this);
      PreviewMediaActivity.startImagePreviewFromService(CaptureService.this, uri);
    }

    @Override public void onError(Throwable throwable) {
      // A failure is only logged, and no preview opens.
      Timber.e(throwable, "Screenshot failed");
    }
  }
}
