package app.media;

import android.net.Uri;

import java.util.Collection;

/**
 * The media store entries to delete.
 */
public class DeleteRequest {

  /**
   * An empty collection deletes nothing and gives a count of zero.
   */
  public final Collection<Uri> uris;

  public DeleteRequest(Collection<Uri> uris) {
    this.uris = uris;
  }
}
