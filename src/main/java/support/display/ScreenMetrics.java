package support.display;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class ScreenMetrics {

  /** The whole screen's size and density, system bars included. */
  public static DisplayMetrics getMetrics(Context context) {
    // getRealMetrics fills this in place below and reports the full physical size, unlike
    // getMetrics.
    DisplayMetrics metrics = new DisplayMetrics();
    ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
    return metrics;
  }
}
