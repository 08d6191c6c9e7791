/*
 * Creates a pending MP4 video entry in the media store under the given name and returns the Uri
 * the store gives back. It writes no video data, and its context argument is unused.
 */
package app.media.task;

import android.content.Context;
import android.net.Uri;

import app.async.Task;
import app.media.MediaRequest;
import app.media.MediaStore;
import app.media.MediaType;

public class VideoCreateTask extends Task<Uri> {

    public final MediaStore mediaStore;
    public final String name;

    public VideoCreateTask(MediaStore mediaStore, String name) {
        this.mediaStore = mediaStore;
        this.name = name;
    }

    @Override
    public Uri execute(Context context) {
        MediaRequest.Builder builder = MediaRequest.builder();
        builder.mediaType = MediaType.VIDEO;
        builder.name = name;
        builder.pending = true;
        builder.mimeType = "video/mp4";

        return mediaStore.create(builder.build());
    }
}
