/*
 * Wraps a single media store insert of an existing Uri with a given media type as a Task,
 * returning the Uri the store gives back. The context argument is ignored, so run works with its
 * null context.
 */
package app.media.task;

import android.content.Context;
import android.net.Uri;

import app.async.Task;
import app.media.MediaStore;
import app.media.MediaType;

public class MediaInsertTask extends Task<Uri> {

    public final MediaStore mediaStore;
    public final Uri uri;
    public final MediaType mediaType;

    public MediaInsertTask(MediaStore mediaStore, Uri uri, MediaType mediaType) {
        this.mediaStore = mediaStore;
        this.uri = uri;
        this.mediaType = mediaType;
    }

    @Override
    public Uri execute(Context context) {
        return mediaStore.insert(uri, mediaType);
    }
}
