/*
 * Runs the media tasks against a content provider registered for the "media" authority, then reads
 * its rows to check what each task wrote. JUnit builds a new instance per test, so every test gets
 * a fresh provider and store. The tests cover a background bitmap save, a failed save, and the
 * create, complete, insert and delete path for video entries.
 */
package app.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore.MediaColumns;

import app.async.Task;
import app.media.task.BitmapSaveTaskFactory;
import app.media.task.DeleteUrisTask;
import app.media.task.MediaInsertTask;
import app.media.task.MediaUriTask;
import app.media.task.VideoCreateTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaStoreTest {

  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * setupContentProvider creates the provider and registers it for "media", so content URIs in
   * that authority reach it.
   */
  private final TestMediaProvider provider = Robolectric.setupContentProvider(TestMediaProvider.class, "media");
  private final MediaStore store = new MediaStore(app);

  @Test
  public void bitmapIsSavedInTheBackgroundAsACompletedJpegEntry() throws Exception {
    Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
    // toFuture runs the save as a bolts task, and waitForCompletion blocks the test thread until
    // it ends.
    bolts.Task<Uri> save = new BitmapSaveTaskFactory(store, app).create(bitmap, "shot").toFuture();
    save.waitForCompletion();

    // Rethrowing the task's own error makes a failed save show its real cause.
    if (save.isFaulted()) throw save.getError();
    Uri uri = save.getResult();
    assertEquals("content://media/external/images/media/1", uri.toString());
    assertEquals("shot", provider.rows.get(uri).getAsString(MediaColumns.DISPLAY_NAME));
    assertEquals("image/jpeg", provider.rows.get(uri).getAsString(MediaColumns.MIME_TYPE));
    // IS_PENDING 0 shows the entry was completed. Decoding the stored file at 4 by 3 shows the
    // bitmap's pixels were written.
    assertEquals(0, (int) provider.rows.get(uri).getAsInteger(MediaColumns.IS_PENDING));
    Bitmap saved = BitmapFactory.decodeFile(provider.file(uri).getPath());
    assertEquals(4, saved.getWidth());
    assertEquals(3, saved.getHeight());
  }

  @Test
  public void failedSaveDeletesItsEntry() {
    Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
    // A recycled bitmap cannot be compressed, so the save fails; the empty rows afterward show it
    // leaves no entry behind.
    bitmap.recycle();
    Task<Uri> task = new BitmapSaveTaskFactory(store, app).create(bitmap, "broken");
    assertThrows(RuntimeException.class, () -> task.execute(app));
    assertTrue(provider.rows.isEmpty());
  }

  @Test
  public void videoEntriesAreCompletedFilesInsertedAndDeletesReported() {
    Uri video = new VideoCreateTask(store, "rec").run();
    assertEquals("content://media/external/video/media/1", video.toString());
    assertEquals("video/mp4", provider.rows.get(video).getAsString(MediaColumns.MIME_TYPE));
    // A new video entry starts pending at 1, and MediaUriTask for VIDEO then sets it to 0.
    assertEquals(1, (int) provider.rows.get(video).getAsInteger(MediaColumns.IS_PENDING));
    new MediaUriTask(store, MediaType.VIDEO, video).run();
    assertEquals(0, (int) provider.rows.get(video).getAsInteger(MediaColumns.IS_PENDING));

    Uri file = Uri.parse("file:///sdcard/Movies/old.mp4");
    Uri inserted = new MediaInsertTask(store, file, MediaType.VIDEO).run();
    assertEquals("/sdcard/Movies/old.mp4", provider.rows.get(inserted).getAsString(MediaColumns.DATA));
    // A file Uri becomes a new row with its path in DATA, while a content Uri is returned
    // unchanged.
    assertEquals(video, new MediaInsertTask(store, video, MediaType.VIDEO).run());

    List<String> results = new ArrayList<>();
    Task.Callback<Void> callback = new Task.Callback<Void>() {
      @Override public void onResult(Void result) {
        results.add("deleted");
      }

      @Override public void onFailure() {
        results.add("failed");
      }
    };
    new DeleteUrisTask(store, List.of(video, inserted)).setCallback(callback).execute(app);
    // A single "deleted" shows onResult ran once and onFailure never, before execute returned; the
    // empty map shows both rows were removed.
    assertArrayEquals(new String[] {"deleted"}, results.toArray());
    assertEquals(Collections.emptyMap(), provider.rows);
  }
}
