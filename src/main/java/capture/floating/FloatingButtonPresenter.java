package capture.floating;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;

import com.tools.screenshot.R;
import com.tools.screenshot.capture.screenrecorder.tools.RecordingToolsActivity;
import com.tools.screenshot.service.CaptureService;

import core.recorder.sdk.api.analytics.events.AnalyticsEvent;
import core.recorder.sdk.api.ui.overlay.DragTouchListener;
import core.recorder.sdk.api.ui.overlay.Watermark;
import app.preference.SettingsStore;
import capture.base.AbstractCaptureListener;
import com.google.common.base.Optional;
import util.logging.Logger;
import util.android.core.helpers.AppHelper;
import bolts.Task;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Used for managing the button in showing and hiding the screenshot button
 * on the screen. This also includes managing the gestures perfomed on that button.
 * Such as dragging it around and clicking it to show more options.
 */
public class FloatingButtonPresenter extends AbstractCaptureListener {

  public WindowManager.LayoutParams layoutParams;
  public final Context context;
  public final Handler handler = new Handler();
  // Saves the button position after it was dragged
  public final Runnable savePositionRunnable;
  public final SettingsStore settingsStore;
  // The button system that allows user to drag the screenshot button to anywhere it wants
  public Watermark floatingView;
  /**
   * Atomic so that the open or closed state of the menu can be read when the view is rebuilt, and
   * a new view reopens it as it was.
   */
  public final AtomicBoolean menuVisible = new AtomicBoolean();
  public final View.OnClickListener clickListener = this::onMenuToggleClick;

  /**
   * savePositionRunnable hands each drag-end save to a background task as a new FloatingViewTask.
   */
  public FloatingButtonPresenter(Context context, SettingsStore settingsStore) {
    this.context = context;
    this.settingsStore = settingsStore;
    savePositionRunnable = () -> Task.callInBackground(new FloatingViewTask(this, settingsStore));
  }

  /** Stops and destroys floating button then clear related field */
  public final void scheduleDismiss() {
    // Posted to the handler, so the dismissal runs after any show that was already queued.
    handler.post(this::dismissFloatingView);
  }

  /**
   * Removes the view synchronously so it cannot appear in the capture; the events that follow show
   * it again.
   */
  @Override public void onPrepare() { removeFloatingViewNow(); }

  @Override public void onStart() { scheduleDismiss(); }

  @Override public void onStop() { bindMenuButtons(); }

  @Override public void onSuccess(Bitmap bitmap) { scheduleDismiss(); showIfEnabled(); }

  @Override public void onFailure(Throwable e) { scheduleDismiss(); showIfEnabled(); }

  @Override public void onReset() { bindMenuButtons(); }

  @Override public void onSaved(Uri uri) { scheduleDismiss(); showIfEnabled(); }

  @Override public void onError(Throwable e) { scheduleDismiss(); showIfEnabled(); }

  /**
   * The view is shown again only when the flag is true.
   */
  @Override public void onFloatingVisibilityChanged(boolean visible) {
    scheduleDismiss();
    if (visible) handler.post(this::showFloatingView);
  }

  @Override public void onCaptureStarted() { scheduleDismiss(); showIfEnabled(); }

  @Override public void onCaptureStopped() { scheduleDismiss(); }

  @Override public void onUiUpdate() { scheduleDismiss(); showIfEnabled(); }

  @Override public void onServiceStop() { scheduleDismiss(); }

  /**
   * Must run on the handler thread, because it creates and adds a window.
   */
  public final void showFloatingView() {
    // Keep the previous layout params if the view was shown before
    Optional<WindowManager.LayoutParams> savedParams = Optional.fromNullable(layoutParams);

    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    params.format = PixelFormat.TRANSLUCENT; // Enable transparent areas,
    params.gravity = Gravity.BOTTOM | Gravity.START; // Use absolute position,
    params.width = WindowManager.LayoutParams.WRAP_CONTENT; // and Left Down corner to accept dragger's value as the x,y location
    params.height = WindowManager.LayoutParams.WRAP_CONTENT;

    // Default position: x 0, y 200 pixels up from the bottom-left corner, used when no position
    // has been saved.
    Point point = new Point();
    point.set(0, 200);

    settingsStore.getPoint("pref_key_floating_view_trigger_pos", point);

    params.x = point.x;
    params.y = point.y;

    // On Oreo and newer, TYPE_APPLICATION_OVERLAY must be used instead of TYPE_PHONE for overlays.
    params.type = AppHelper.isOreoOrLater()
        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        : WindowManager.LayoutParams.TYPE_PHONE;

    // The overlay never takes key focus
    params.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

    // The same params object is shared with DragTouchListener, which changes x and y in place;
    // savePosition reads those values.
    layoutParams = savedParams.or(params);

    View view =
        LayoutInflater.from(context).inflate(R.layout.floating_button_menu, null);

    View list = view.findViewById(R.id.floating_menu);
    // Restores the menu's open or closed state after the view is rebuilt.
    AppHelper.setVisible(list, menuVisible.get());

    Logger.INSTANCE.debug("displayView isMenuVisible=%b", menuVisible.get());

    // Observe when user moved the button and click on the button
    DragTouchListener dragTouchListener =
        new DragTouchListener(view, layoutParams);

    dragTouchListener.setClickListener(clickListener);
    // Called after a drag, so each move saves the position.
    dragTouchListener.onPositionChanged = savePositionRunnable;
    view.findViewById(R.id.floating_button).setOnTouchListener(dragTouchListener);

    Watermark.WatermarkBuilder builder = new Watermark.WatermarkBuilder(context);

    builder.layoutParams = layoutParams;
    builder.view = view;

    floatingView = builder.build();

    // Bound before show() so the first frame already has the right icons and visibility.
    bindMenuButtons();

    Objects.requireNonNull(floatingView)
        .show();
  }

  // This will bind the @+id items:
  // R.id.record_icon,
  // R.id.pause_resume_icon,
  // R.id.screenshot_icon,
  // R.id.tools_icon,
  // R.id.home_icon,
  // R.id.exit_icon,
  public final void bindMenuButtons() {
    // Does nothing while no view is shown; captureService must be set before any view exists.
    if (floatingView == null) return;

    View root = floatingView.view;
    View floatingButton = root.findViewById(R.id.floating_button);

    AppCompatImageView toggleRecordingButton = root.findViewById(R.id.record_icon);
    // floatingButton is passed to clickListener so the click also closes the
    // menu.
    toggleRecordingButton.setOnClickListener(v -> onRecordToggleClick(floatingButton, v));
    toggleRecordingButton.setImageResource(captureService.state.getRecordIconRes());

    AppCompatImageView pauseResumeMenu = root.findViewById(R.id.pause_resume_icon);
    pauseResumeMenu.setVisibility(captureService.state.getPauseResumeVisibility());
    pauseResumeMenu.setImageResource(captureService.state.getPauseResumeIconRes());
    pauseResumeMenu.setOnClickListener(this::onPauseResumeClick);

    View screenshot = root.findViewById(R.id.screenshot_icon);
    screenshot.setOnClickListener(v -> onScreenshotClick(floatingButton, v));

    View tools = root.findViewById(R.id.tools_icon);
    tools.setOnClickListener(v -> onToolsClick(floatingButton, v));

    View home = root.findViewById(R.id.home_icon);
    home.setOnClickListener(v -> onHomeClick(floatingButton, v));
    home.setVisibility(View.VISIBLE);

    View exitMenu = root.findViewById(R.id.exit_icon);
    exitMenu.setOnClickListener(view -> onExitClick(floatingButton, view));
    exitMenu.setVisibility(captureService.state.getExitVisibility());
  }

  public final void showIfEnabled() {
    // captureService must be set before this is called.
    if (captureService.state.showFloatingButton()) {
      handler.post(this::showFloatingView);
    } else {
      Logger.INSTANCE.info(
          "getCaptureService().getState().showFloatingButton() returned false. Not displaying floating btn");
    }
  }

  // Stop and destroy floating window
  public final void dismissFloatingView() {
    if (floatingView != null) {
      floatingView.hide();
      floatingView = null;
      Logger.INSTANCE.debug("Removed floating view");
    }
  }

  /**
   * Removes the {@link Watermark} immediately from the {@link WindowManager}
   * to avoid seeing the floating button when taking screenshot.
   */
  public final void removeFloatingViewNow() {
    if (floatingView != null) {
      // Removal errors, for example when the view is already detached, are logged and ignored; the
      // fields are cleared anyway.
      try {
        floatingView.windowManager.removeViewImmediate(floatingView.view);
      } catch (Exception e) {
        Logger.INSTANCE.error(e);
      }
      // Marked as not showing so Watermark does not try to remove the view again.
      floatingView.showing = false;
      floatingView = null;
      Logger.INSTANCE.debug("Removed floating view");
    }
  }

  /**
   * Shows or hide the floating menu.
   * Triggered by the fab image view on tap.
   */
  public void onMenuToggleClick(View view) {
    // The menu is a sibling of the tapped button, so it is found through the parent.
    View list =
        ((ViewGroup) view.getParent()).findViewById(R.id.floating_menu);
    AppHelper.toggleVisibility(list);
    // Recorded after the toggle so that a rebuilt view reopens the menu in the same state.
    menuVisible.set(list.getVisibility() == View.VISIBLE);
    Context context = view.getContext();
    AnalyticsEvent event = AnalyticsEvent.create();
    event.name = "floating_button";
    AppHelper.logEvent(context, event);
  }

  public void onRecordToggleClick(View menuButton, View view) {
    clickListener.onClick(menuButton);
    captureService.state.toggleRecording();
    Context context = view.getContext();
    AnalyticsEvent event = AnalyticsEvent.create();
    event.name = "floating_toggle_rec";
    AppHelper.logEvent(context, event);
  }

  public void onPauseResumeClick(View pauseResumeMenu) {
    captureService.state.togglePause();
    Context context = pauseResumeMenu.getContext();
    AnalyticsEvent event = AnalyticsEvent.create();
    event.name = "floating_pause_resume";
    AppHelper.logEvent(context, event);
  }

  public void onScreenshotClick(View menuButton, View view) {
    clickListener.onClick(menuButton);

    // This will prevent it from getting included in the screenshot image.
    removeFloatingViewNow();

    captureService.state.takeScreenshot();
    Context context = view.getContext();
    AnalyticsEvent event = AnalyticsEvent.create();
    event.name = "floating_screenshot";
    AppHelper.logEvent(context, event);
  }

  public void onToolsClick(View menuButton, View view) {
    clickListener.onClick(menuButton);
    view.getContext().startActivity(RecordingToolsActivity.createIntent(context));
    Context ctx = view.getContext();
    AnalyticsEvent event = AnalyticsEvent.create();
    event.name = "floating_rec_tools";
    AppHelper.logEvent(ctx, event);
  }

  public void onHomeClick(View menuButton, View view) {
    clickListener.onClick(menuButton);

    captureService.state.openHome();

    Context context = view.getContext();
    AnalyticsEvent event = AnalyticsEvent.create();
    event.name = "floating_home";
    AppHelper.logEvent(context, event);
  }

  public void onExitClick(View menuButton, View view) {
    clickListener.onClick(menuButton);

    view.getContext().startService(CaptureService.createExitIntent(view.getContext()));

    Context context = view.getContext();
    AnalyticsEvent event = AnalyticsEvent.create();
    event.name = "floating_exit_capture_service";
    AppHelper.logEvent(context, event);
  }

  /**
   * Runs on a background thread and reads layoutParams without synchronisation; it fails if
   * layoutParams is null.
   */
  public Object savePosition(SettingsStore settingsStore) {
    settingsStore.putXY("pref_key_floating_view_trigger_pos", layoutParams.x, layoutParams.y);
    return null;
  }
}
