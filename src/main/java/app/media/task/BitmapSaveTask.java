/*
 * Saves a bitmap as a JPEG image and returns its Uri. execute creates a pending image entry in the
 * media store, saveBitmap writes the compressed bitmap through a writable file descriptor and then
 * completes the entry. If writing fails, execute deletes the entry and rethrows the error wrapped
 * in a RuntimeException.
 */
package app.media.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import app.async.Task;
import app.media.DeleteRequest;
import app.media.MediaRequest;
import app.media.MediaStore;
import app.media.MediaType;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

public class BitmapSaveTask extends Task<Uri> {

    public final Context context;
    public final MediaStore mediaStore;
    public final Bitmap bitmap;
    public final String name;

    public BitmapSaveTask(
            Context context,
            MediaStore mediaStore,
            Bitmap bitmap,
            String name
    ) {
        this.context = context;
        this.mediaStore = mediaStore;
        this.bitmap = bitmap;
        this.name = name;
    }

    @Override
    public Uri execute(Context context) {
        MediaRequest.Builder builder = MediaRequest.builder();
        builder.mediaType = MediaType.IMAGE;
        builder.name = name;
        builder.pending = true;
        builder.mimeType = "image/jpeg";

        // The entry is created pending and is only completed by saveBitmap after a successful
        // write, so a failed save never leaves a finished entry.
        Uri uri = mediaStore.create(builder.build());

        try {
            return saveBitmap(uri);
        } catch (Throwable error) {
            // Remove the half-written entry before reporting the failure
            mediaStore.delete(new DeleteRequest(Collections.singletonList(uri)));

            throw new RuntimeException(error);
        }
    }

    public final Uri saveBitmap(Uri uri) {
        // Both the descriptor and the stream are closed by try-with-resources before returning,
        // and an IOException from opening or closing is rethrown as a RuntimeException.
        try (ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(uri, "w")) {
            try (FileOutputStream stream = new FileOutputStream(fd.getFileDescriptor())) {
                // Quality 100 is the top of the 0 to 100 JPEG scale. A false return is turned into
                // an exception so execute deletes the entry.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, /* full= */100, stream)) {
                    throw new RuntimeException(String.format("bitmap.compress returned false for uri=%s", uri));
                }

                return mediaStore.complete(MediaType.IMAGE, uri);
            }
        } catch (IOException e) {
            throw new RuntimeException("Failed to save bitmap to file=" + uri, e);
        }
    }
}
