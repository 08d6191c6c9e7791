package core.recorder.sdk.api.ui.overlay;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import app.preference.SettingsStore;
import util.android.core.helpers.AppHelper;

/**
 * A view shown in a window of its own over the screen (the overlay permission is needed for
 * other apps' screens); built by {@link WatermarkBuilder}.
 */
public class Watermark {
  public final WindowManager windowManager;
  public final View view;
  public final WindowManager.LayoutParams layoutParams;
  /**
   * Set only by show and hide, which check it so a repeated call does nothing instead of adding or
   * removing the view twice.
   */
  public boolean showing;

  public Watermark(WindowManager windowManager, View view, WindowManager.LayoutParams layoutParams) {
    this.windowManager = windowManager;
    this.view = view;
    this.layoutParams = layoutParams;
  }

  public void show() {
    if (!showing) {
      windowManager.addView(view, layoutParams);
      showing = true;
    }
  }

  public void hide() {
    if (showing) {
      windowManager.removeView(view);
      showing = false;
    }
  }

  public static class WatermarkBuilder {
    public final Context context;
    public View view;
    public WindowManager.LayoutParams layoutParams;
    /** Without layoutParams: the window's size in pixels (wrapping the view when null), */
    public Point size;
    /** its gravity, */
    public int gravity = Gravity.TOP | Gravity.START;
    /** and the key of its x, y in the settings store (0, 0 when none is saved). */
    public String positionKey;
    /** The view's elevation in pixels and its background: defaults when enabled and null. */
    public boolean shadowEnabled;
    public boolean backgroundEnabled;
    public Float shadow;
    public Drawable background;

    public WatermarkBuilder(Context context) {
      this.context = context;
    }

    public Watermark build() {
      // Given layoutParams are used as they are, and size, gravity and positionKey then have no
      // effect.
      if (layoutParams == null) {
        // Both flags keep focus and touches out of this window, so they pass to the windows below.
        layoutParams = new WindowManager.LayoutParams(
            size != null ? size.x : WindowManager.LayoutParams.WRAP_CONTENT,
            size != null ? size.y : WindowManager.LayoutParams.WRAP_CONTENT,
            AppHelper.isOreoOrLater() ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            PixelFormat.TRANSLUCENT);
        layoutParams.gravity = gravity;
        if (positionKey != null) {
          // x and y offset the window from the gravity's edges; with the default TOP | START, (0,
          // 0) is the top-start corner.
          Point position = SettingsStore.of(context).getPoint(positionKey, new Point());
          layoutParams.x = position.x;
          layoutParams.y = position.y;
        }
      }
      if (shadowEnabled) {
        // 4 dp in pixels; on a density of 2.0 that is 8 px.
        view.setElevation(shadow != null ? shadow : 4 * context.getResources().getDisplayMetrics().density);
      }
      if (backgroundEnabled) {
        // White with alpha 0x66, about 40% opaque.
        view.setBackground(background != null ? background : new ColorDrawable(0x66FFFFFF));
      }
      // view must be set before build, since the shadow and background go straight onto it.
      return new Watermark((WindowManager) context.getSystemService(Context.WINDOW_SERVICE), view, layoutParams);
    }
  }
}
