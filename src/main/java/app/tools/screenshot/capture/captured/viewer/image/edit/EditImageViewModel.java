/*
 * Keeps the editor's brush and text attributes and its save result across recreation: save writes
 * the bitmap through the task factory under a new image name and posts the resulting Uri to
 * savedImage, and the observer installed by attach shows a toast and finishes the activity.
 */
package app.tools.screenshot.capture.captured.viewer.image.edit;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tools.screenshot.R;
import com.tools.screenshot.capture.captured.viewer.image.edit.EditImageFragment;
import com.tools.screenshot.capture.captured.viewer.image.edit.TextAttributes;
import com.tools.screenshot.common.BrushAttributes;

import app.media.task.BitmapSaveTaskFactory;
import util.android.core.helpers.AppHelper;

/**
 * The editor's state across recreation: the brush and text styles, and the saving of the edited
 * image as a new image, after which the editor closes.
 */
public class EditImageViewModel extends ViewModel {

  public final BitmapSaveTaskFactory bitmapSaveTaskFactory;
  public final MutableLiveData<Uri> savedImage = new MutableLiveData<>();
  /**
   * The draw and text dialogs are given these same instances, so each opens with the last choices
   * made.
   */
  public final BrushAttributes brushAttributes = BrushAttributes.withDefaultValues();
  public final TextAttributes textAttributes = TextAttributes.withDefaultValues();

  public EditImageViewModel(BitmapSaveTaskFactory bitmapSaveTaskFactory) {
    this.bitmapSaveTaskFactory = bitmapSaveTaskFactory;
  }

  /**
   * Clearing the owner's observers first makes a second attach replace the observer rather than
   * add one that would toast and finish twice.
   */
  public void attach(LifecycleOwner owner, EditImageFragment fragment) {
    savedImage.removeObservers(owner);
    savedImage.observe(owner, uri -> {
      Toast.makeText(fragment.requireContext(), R.string.image_saved, Toast.LENGTH_SHORT).show();
      fragment.requireActivity().finish();
    });
  }

  public void save(Bitmap bitmap) {
    bitmapSaveTaskFactory.create(bitmap, AppHelper.newImageName()).toFuture()
        .onSuccess(task -> {
          // LiveData.setValue must run on the main thread, which is why the continuation is given
          // the UI thread executor; it returns null because its result is not used.
          savedImage.setValue(task.getResult());
          return null;
        }, bolts.Task.UI_THREAD_EXECUTOR);
  }
}
