package core.recorder.sdk.api.ui.overlay;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * A view shown in a window of its own over the screen (the overlay permission is needed for
 * other apps' screens); built by {@link WatermarkBuilder}.
 */
public class Watermark {
  public final WindowManager windowManager;
  public final View view;
  public final WindowManager.LayoutParams layoutParams;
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

    public WatermarkBuilder(Context context) {
      this.context = context;
    }

    public Watermark build() {
      return new Watermark((WindowManager) context.getSystemService(Context.WINDOW_SERVICE), view, layoutParams);
    }
  }
}
