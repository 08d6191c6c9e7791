/*
 * Builds BitmapSaveTask instances that share one media store and context, so callers only supply
 * the bitmap and the file name for each save.
 */
package app.media.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import app.async.Task;
import app.media.MediaStore;

public class BitmapSaveTaskFactory {

    public final MediaStore mediaStore;
    public final Context context;

    public BitmapSaveTaskFactory(MediaStore mediaStore, Context context) {
        this.mediaStore = mediaStore;
        this.context = context;
    }

    public Task<Uri> create(Bitmap bitmap, String filename) {
        return new BitmapSaveTask(context, mediaStore, bitmap, filename);
    }
}
