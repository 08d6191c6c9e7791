/*
 * Runs the media store's complete step for a Uri and media type as a Task and returns the
 * resulting Uri. BitmapSaveTask calls the same method after writing an image. The context argument
 * is unused.
 */
package app.media.task;

import android.content.Context;
import android.net.Uri;

import app.async.Task;
import app.media.MediaStore;
import app.media.MediaType;

public class MediaUriTask extends Task<Uri> {

    public final MediaStore mediaStore;
    public final MediaType mediaType;
    public final Uri uri;

    public MediaUriTask(MediaStore mediaStore, MediaType mediaType, Uri uri) {
        this.mediaStore = mediaStore;
        this.mediaType = mediaType;
        this.uri = uri;
    }

    @Override
    public Uri execute(Context context) {
        return mediaStore.complete(mediaType, uri);
    }
}
