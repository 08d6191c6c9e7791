/*
 * Holds the Uri a recording's output refers to.
 */
package app.recording;

import android.net.Uri;

public class MediaOutputUri {
  public final Uri uri;

  public MediaOutputUri(final Uri uri) {
    this.uri = uri;
  }
}
