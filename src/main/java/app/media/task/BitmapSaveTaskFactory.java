package app.media.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import app.async.Task;
import app.media.MediaStore;

/**
 * Builds BitmapSaveTask instances that share one store and one Context, so callers only supply the
 * bitmap and filename.
 */
public class BitmapSaveTaskFactory {

    public final MediaStore manager;
    public final Context context;

    public BitmapSaveTaskFactory(MediaStore manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    public Task<Uri> create(Bitmap bitmap, String filename) {
        return new BitmapSaveTask(context, manager, bitmap, filename);
    }
}
