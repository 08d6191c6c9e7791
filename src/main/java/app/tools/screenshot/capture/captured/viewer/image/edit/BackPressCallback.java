package app.tools.screenshot.capture.captured.viewer.image.edit;

import androidx.activity.OnBackPressedCallback;

/**
 * System back in the editor asks before leaving, as the close button does.
 */
public class BackPressCallback extends OnBackPressedCallback {

  public final ClickHandler clickHandler;

  /**
   * When enabled is false, back goes to the next callback or the default until setEnabled(true).
   */
  public BackPressCallback(ClickHandler clickHandler, boolean enabled) {
    super(enabled);
    this.clickHandler = clickHandler;
  }

  @Override
  public void handleOnBackPressed() {
    clickHandler.confirmClose();
  }
}
