package app.core.main.capture.captured.preview;

import android.net.Uri;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tools.screenshot.R;
import com.tools.screenshot.capture.captured.preview.PreviewMediaActivity;

import app.async.Task;
import app.media.task.BitmapSaveTaskFactory;
import app.screenshot.core.common.usecase.DeleteUseCase;

/**
 * The preview's state across recreation: the media inserted into the store, and the outcome of a
 * delete, after which the preview closes.
 */
public class PreviewMediaViewModel extends ViewModel {

  public final BitmapSaveTaskFactory taskFactory;
  public final DeleteUseCase mediaDeleter;
  /** True once the media is deleted, false when the delete failed. */
  public final MutableLiveData<Boolean> deleted = new MutableLiveData<>();
  /**
   * setValue must run on the main thread, so these callbacks must be delivered there.
   */
  public final Task.Callback<Void> deleteCallback = new Task.Callback<Void>() {
    @Override
    public void onResult(Void result) {
      deleted.setValue(true);
    }

    @Override
    public void onFailure() {
      deleted.setValue(false);
    }
  };
  public Uri insertedMedia;

  public PreviewMediaViewModel(BitmapSaveTaskFactory taskFactory, DeleteUseCase mediaDeleter) {
    this.taskFactory = taskFactory;
    this.mediaDeleter = mediaDeleter;
  }

  public void observe(LifecycleOwner owner, PreviewMediaActivity activity) {
    // A new observer gets the last value at once, so a recreated screen closes again after a
    // finished delete and shows the toast again after a failed one.
    deleted.observe(owner, done -> {
      if (done) {
        activity.finish();
      } else {
        Toast.makeText(activity, R.string.delete_failed, Toast.LENGTH_SHORT).show();
      }
    });
  }

  public Uri onMediaInserted(PreviewMediaType type, Uri uri) {
    // Kept here so it outlives recreation of the activity.
    insertedMedia = uri;
    return uri;
  }
}
