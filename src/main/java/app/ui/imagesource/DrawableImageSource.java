/*
 * Shows a held Drawable in an ImageView by setting it directly; preference icons are left to the
 * shared helper, which does nothing.
 */
package app.ui.imagesource;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.preference.Preference;

public class DrawableImageSource implements ImageSource {

  /**
   * Not final, because ResourceImageSource.tinted replaces it with a tinted wrapper after
   * construction.
   */
  public Drawable drawable;

  public DrawableImageSource(Drawable drawable) {
    this.drawable = drawable;
  }

  @Override
  public void applyToView(ImageView imageView) {
    imageView.setImageDrawable(drawable);
  }

  @Override
  public void applyToPreference(Preference preference) {
    ImageSourceUtils.applyToPreference(this, preference);
  }
}
