/*
 * Deletes a collection of URIs from the media store in one request. The outcome is reported
 * through the task's callback, not the return value, which is null in both cases.
 */
package app.media.task;

import android.content.Context;
import android.net.Uri;

import app.async.CallbackUtils;
import app.async.Task;
import app.media.DeleteRequest;
import app.media.MediaStore;

import java.util.Collection;

public class DeleteUrisTask extends Task<Void> {

    public final MediaStore mediaStore;
    public final Collection<Uri> uris;

    public DeleteUrisTask(MediaStore mediaStore, Collection<Uri> uris) {
        this.mediaStore = mediaStore;
        this.uris = uris;
    }

    @Override
    public Void execute(Context context) {
        try {
            mediaStore.delete(new DeleteRequest(uris));
        } catch (RuntimeException e) {
            if (getCallback() != null) {
                getCallback().onFailure();
            }
            return null;
        }
        CallbackUtils.deliver(getCallback(), null);

        return null;
    }
}
