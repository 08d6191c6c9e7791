package app.databinding.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.lib.common.core.util.filechooser.FileChooserRequest;

/**
 * Picks an image through the system's content chooser.
 */
public class FileChooser {

  public void open(Context context, FileChooserRequest request) {
    // CATEGORY_OPENABLE keeps the pick to items that can be opened as a stream.
    Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
    // The result arrives in the fragment's onActivityResult, ready for parseResult.
    request.fragment.startActivityForResult(intent, request.requestCode);
  }

  /** The picked file, or null when the pick was cancelled. */
  public Uri parseResult(int resultCode, Intent data) {
    // Also null when the returned intent carries no Uri.
    return resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
  }
}
