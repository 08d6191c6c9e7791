package app.settings.watermark;

import app.databinding.action.ActionResult;

/** An action failed: the message to show. */
public class ErrorMessageResult extends ActionResult {
  /**
   * A string resource id, not the text itself.
   */
  public final int messageRes;

  public ErrorMessageResult(int messageRes) {
    this.messageRes = messageRes;
  }
}
