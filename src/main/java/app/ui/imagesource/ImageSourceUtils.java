/*
 * Helpers shared by image sources: a view apply that treats a null source as EMPTY, and a
 * preference apply that is a no-op.
 */
package app.ui.imagesource;

import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.preference.Preference;

public final class ImageSourceUtils {

  public static void applyToView(ImageView imageView, @Nullable ImageSource imageSource) {
    (imageSource == null ? ImageSource.EMPTY : imageSource).applyToView(imageView);
  }

  public static void applyToPreference(ImageSource imageSource, Preference preference) {
    // Does nothing by default
  }
}
