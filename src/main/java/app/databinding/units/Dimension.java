package app.databinding.units;

import android.content.res.Resources;

/**
 * Converts density-independent pixels to pixels of the device's display.
 */
public enum Dimension {
  DIMEN;

  public int toPixels(int dp) {
    // Uses the system's metrics, not an activity's; 24 dp at density 2.75 gives 66 px.
    return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
  }
}
