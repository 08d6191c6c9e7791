/*
 * Keeps the crop screen's save result in the savedImage LiveData: onImageSaved posts the saved
 * Uri, and the observer installed by attach shows a toast and navigates up, closing the crop
 * screen.
 */
package app.tools.screenshot.capture.captured.viewer.image.crop;

import android.net.Uri;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.navigation.fragment.NavHostFragment;

import com.tools.screenshot.R;
import com.tools.screenshot.capture.captured.viewer.image.crop.CropImageFragment;

import app.media.task.BitmapSaveTaskFactory;

/**
 * Saves crops through its task factory; once a crop is saved the crop screen closes.
 */
public class CropImageViewModel extends ViewModel {

  public final BitmapSaveTaskFactory bitmapSaveTaskFactory;
  public final MutableLiveData<Uri> savedImage = new MutableLiveData<>();

  public CropImageViewModel(BitmapSaveTaskFactory bitmapSaveTaskFactory) {
    this.bitmapSaveTaskFactory = bitmapSaveTaskFactory;
  }

  /**
   * Removing this owner's observers first stops repeated attach calls from stacking observers,
   * each of which would toast and navigate up.
   */
  public void attach(LifecycleOwner owner, CropImageFragment fragment) {
    savedImage.removeObservers(owner);
    savedImage.observe(owner, uri -> {
      Toast.makeText(fragment.requireContext(), R.string.image_saved, Toast.LENGTH_SHORT).show();
      NavHostFragment.findNavController(fragment).navigateUp();
    });
  }

  /**
   * setValue is LiveData's main-thread setter, so this must be called on the main thread; the Uri
   * is handed back unchanged to the caller.
   */
  public Uri onImageSaved(Uri uri) {
    savedImage.setValue(uri);
    return uri;
  }
}
