/*
 * Clears an ImageView by giving it a null drawable; preferences go to the shared helper, which
 * leaves them unchanged.
 */
package app.ui.imagesource;

import android.widget.ImageView;

import androidx.preference.Preference;

public class EmptyImageSource implements ImageSource {
  @Override
  public void applyToView(ImageView imageView) {
    imageView.setImageDrawable(null);
  }

  @Override
  public void applyToPreference(Preference preference) {
    ImageSourceUtils.applyToPreference(this, preference);
  }
}
