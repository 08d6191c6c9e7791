/*
 * Common contract for putting an image into an ImageView or a Preference icon.
 */
package app.ui.imagesource;

import android.widget.ImageView;

import androidx.preference.Preference;

public interface ImageSource {

  void applyToView(ImageView imageView);

  void applyToPreference(Preference preference);

  ImageSource EMPTY = new EmptyImageSource();
}
