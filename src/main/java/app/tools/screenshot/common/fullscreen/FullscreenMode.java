package app.tools.screenshot.common.fullscreen;

import android.view.View;

/**
 * How a full-screen activity hides the system UI: the system UI visibility flags it sets.
 */
public enum FullscreenMode {
  /** Bars hidden until the user swipes from an edge. */
  IMMERSIVE(View.SYSTEM_UI_FLAG_IMMERSIVE
      | View.SYSTEM_UI_FLAG_FULLSCREEN
      | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
      | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
      | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
      | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

  /**
   * The LAYOUT_* flags lay the content out as if the bars were hidden, so bars shown after a swipe
   * do not resize it.
   */
  public final int flags;

  FullscreenMode(int flags) {
    this.flags = flags;
  }
}
