/*
 * Keeps media rows in an insertion-ordered map and each row's bytes in a cache-folder file named
 * after the row's id. insert hands out ids from a counter. update and delete work only on an exact
 * row URI and report 0 or 1. file(...) and openFile both resolve a row URI to the same file, so a
 * test can write bytes through file(...) that the code under test then reads through the resolver.
 */
package app.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The platform media store for tests (Robolectric has none): rows in a map, files in a folder.
 * Register it with {@code Robolectric.setupContentProvider(TestMediaProvider.class, "media")}.
 */
public class TestMediaProvider extends ContentProvider {

  /**
   * Keyed by the full row URI that insert returns; insertion order lets a test take the second key
   * as the second row inserted.
   */
  public final Map<Uri, ContentValues> rows = new LinkedHashMap<>();
  /**
   * Only ever incremented, so within one provider instance a deleted row's id is not handed out
   * again.
   */
  private long nextId = 1;

  @Override public boolean onCreate() {
    return true;
  }

  @Override public synchronized Uri insert(Uri uri, ContentValues values) {
    // Appends the next id to whatever collection URI is passed; the first insert on the images
    // collection yields that collection's URI plus "/1".
    Uri row = ContentUris.withAppendedId(uri, nextId++);
    rows.put(row, new ContentValues(values));
    return row;
  }

  @Override public synchronized int update(Uri uri, ContentValues values, String where, String[] args) {
    ContentValues row = rows.get(uri);
    // A collection URI or a selection matches nothing here; where and args are not read.
    if (row == null) {
      return 0;
    }
    // Merges into the stored row, so keys present in values overwrite and all other keys stay.
    row.putAll(values);
    return 1;
  }

  @Override public synchronized int delete(Uri uri, String where, String[] args) {
    return rows.remove(uri) != null ? 1 : 0;
  }

  public File file(Uri uri) {
    // Only the trailing id picks the file, so the same id under two collections shares one file;
    // parseId throws if the last segment is not a number.
    return new File(getContext().getCacheDir(), "media-" + ContentUris.parseId(uri));
  }

  @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
    // parseMode turns "r", "w" or "rw" into open flags; opening a file that was never written for
    // reading throws FileNotFoundException.
    return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
  }

  @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
    return null;
  }

  @Override public String getType(Uri uri) {
    return null;
  }
}
