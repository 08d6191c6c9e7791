/*
 * Loads an image from a Uri into an ImageView through Glide, which fetches and decodes it
 * asynchronously; preferences are left unchanged by the shared no-op helper.
 */
package app.ui.imagesource;

import android.net.Uri;
import android.widget.ImageView;

import androidx.preference.Preference;

import com.bumptech.glide.Glide;

public class UriImageSource implements ImageSource {

  public final Uri uri;

  public UriImageSource(Uri uri) {
    this.uri = uri;
  }

  @Override
  public void applyToView(ImageView imageView) {
    Glide.with(imageView).load(uri).into(imageView);
  }

  @Override
  public void applyToPreference(Preference preference) {
    ImageSourceUtils.applyToPreference(this, preference);
  }
}
