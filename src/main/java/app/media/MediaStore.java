package app.media;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.MediaColumns;
import android.provider.MediaStore.Video;

/**
 * The app's media entries in the platform media store, through the content resolver.
 */
public class MediaStore {

  public final ContentResolver resolver;

  public MediaStore(Context context) {
    this.resolver = context.getContentResolver();
  }

  /**
   * Anything but VIDEO, null included, maps to the images collection.
   */
  public static Uri collection(MediaType mediaType) {
    return mediaType == MediaType.VIDEO
        ? Video.Media.EXTERNAL_CONTENT_URI
        : Images.Media.EXTERNAL_CONTENT_URI;
  }

  /** Adds an empty entry; a pending one stays hidden until {@link #complete}. */
  public Uri create(MediaRequest request) {
    ContentValues values = new ContentValues();
    values.put(MediaColumns.DISPLAY_NAME, request.name);
    values.put(MediaColumns.MIME_TYPE, request.mimeType);
    // IS_PENDING exists from Android 10 (Q) on; before that the entry is visible at once, and
    // complete changes nothing.
    if (request.pending && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      values.put(MediaColumns.IS_PENDING, 1);
    }
    Uri uri = resolver.insert(collection(request.mediaType), values);
    // insert gives null when the provider refuses the row; this turns that into an exception
    // instead of a null Uri.
    if (uri == null) {
      throw new IllegalStateException("The media store refused an entry for " + request.name);
    }
    return uri;
  }

  /** Makes a written entry visible. */
  public Uri complete(MediaType mediaType, Uri uri) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      ContentValues values = new ContentValues();
      values.put(MediaColumns.IS_PENDING, 0);
      resolver.update(uri, values, null, null);
    }
    return uri;
  }

  /**
   * Adds a media file written outside the store (a file Uri) and returns its store Uri; an entry
   * that is already in the store comes back as it is.
   */
  public Uri insert(Uri uri, MediaType mediaType) {
    // A content Uri, or one with no scheme, comes back unchanged.
    if (!ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
      return uri;
    }
    ContentValues values = new ContentValues();
    values.put(MediaColumns.DATA, uri.getPath());
    values.put(MediaColumns.DISPLAY_NAME, uri.getLastPathSegment());
    // Null when the provider refuses the row; unlike create, nothing throws here.
    return resolver.insert(collection(mediaType), values);
  }

  /** Returns how many entries were deleted. */
  public int delete(DeleteRequest request) {
    int deleted = 0;
    for (Uri uri : request.uris) {
      // One delete per Uri; a Uri that matches nothing adds 0.
      deleted += resolver.delete(uri, null, null);
    }
    return deleted;
  }
}
