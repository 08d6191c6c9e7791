package app.tools.screenshot.capture.captured.viewer.image.edit;

import com.tools.screenshot.capture.captured.viewer.image.edit.EditImageFragment;
import com.tools.screenshot.capture.captured.viewer.image.edit.EmojiDialog;

/**
 * Adds the emoji picked in the sticker dialog to the edited image.
 */
public class StickerHandler implements EmojiDialog.EmojiSelectListener {

  public final EditImageFragment fragment;

  public StickerHandler(EditImageFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Adds a new emoji on each pick: picking twice adds two. The fragment's photoEditor must be set
   * by the time the dialog reports.
   */
  @Override
  public void onEmojiSelected(String emoji) {
    fragment.photoEditor.addEmoji(emoji);
  }
}
