/*
 * Wraps a drawable resource id that views and preferences receive as is, and can build a
 * recoloured source that holds a drawable instead of the id.
 */
package app.ui.imagesource;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.preference.Preference;

public class ResourceImageSource implements ImageSource {

  public final int resId;

  public ResourceImageSource(int resId) {
    this.resId = resId;
  }

  @Override
  public void applyToView(ImageView imageView) {
    imageView.setImageResource(resId);
  }

  @Override
  public void applyToPreference(Preference preference) {
    preference.setIcon(resId);
  }

  public ImageSource tinted(Context context, int colorInt) {
    DrawableImageSource imageSource = new DrawableImageSource(AppCompatResources.getDrawable(context, resId));

    // mutate gives the wrapped drawable its own state, so setTint does not recolour other
    // drawables loaded from the same resource.
    Drawable tinted = DrawableCompat.wrap(imageSource.drawable).mutate();
    tinted.setTint(colorInt);

    // The result is a DrawableImageSource, not a resource source.
    imageSource.drawable = tinted;
    return imageSource;
  }
}
