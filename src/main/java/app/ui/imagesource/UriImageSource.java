package app.ui.imagesource;

import android.net.Uri;
import android.widget.ImageView;

import androidx.preference.Preference;

public class UriImageSource implements ImageSource {

  public final Uri uri;

  public UriImageSource(Uri uri) {
    this.uri = uri;
  }

  @Override
  public void applyToView(ImageView imageView) {
    // The load is bound to the view, so a later call on the same view takes over from an earlier
    // request.
    d.d.a.c_2.f(imageView).m(uri).G(imageView);
  }

  @Override
  public void applyToPreference(Preference preference) {
    ImageSourceUtils.applyToPreference(this, preference);
  }
}
