package common.util.view.image;

import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Image view helpers.
 */
public final class ImageViewUtils {

  /** Shows the drawable with the given id, vector drawables included. */
  public static void setImage(ImageView imageView, int resId) {
    // AppCompatResources also loads vector drawables on older Android versions.
    imageView.setImageDrawable(AppCompatResources.getDrawable(imageView.getContext(), resId));
  }
}
