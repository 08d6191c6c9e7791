package app.lib.common.core.util.filechooser;

import androidx.fragment.app.Fragment;

/**
 * A pick whose result comes back to the fragment's onActivityResult under the request code.
 */
public class FileChooserRequest {
  public final Fragment fragment;
  /**
   * Must be a code the fragment's onActivityResult recognises as this pick.
   */
  public final int requestCode;

  public FileChooserRequest(Fragment fragment, int requestCode) {
    this.fragment = fragment;
    this.requestCode = requestCode;
  }
}
