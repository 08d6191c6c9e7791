/*
 * Wraps one Uri in a one-element set and builds a DeleteUrisTask over the shared MediaStore.
 */
package app.screenshot.core.common.usecase;

import android.net.Uri;

import app.async.Task;
import app.media.MediaStore;
import app.media.task.DeleteUrisTask;

import java.util.Collections;

/**
 * Deletes one captured media entry from the store.
 */
public class DeleteUseCase {

  public final MediaStore mediaStore;

  public DeleteUseCase(MediaStore mediaStore) {
    this.mediaStore = mediaStore;
  }

  public Task<Void> delete(Uri uri) {
    // Collections.singleton gives an immutable set holding just this Uri.
    return new DeleteUrisTask(mediaStore, Collections.singleton(uri));
  }
}
