/*
 * Builds an image watermark from stored settings and saves the image the user picks.
 * createWatermarkFromPrefs reads the stored image URI and drops it if it can no longer be opened.
 * It then decodes only the image bounds to size the watermark within maxSize, and hands
 * buildWatermarkView a callback that either loads the image or shows a tinted placeholder.
 * buildWatermarkView then applies the stored size percentage and the transparency.
 * handleImageResult saves a picked, readable URI under the same key that createWatermarkFromPrefs
 * reads, so the next build shows it.
 */
package app.settings.watermark.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Size;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.core.util.Consumer;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.common.base.Optional;
import com.tools.screenshot.R;

import app.databinding.action.ActionResult;
import app.databinding.picker.FileChooser;
import app.preference.SettingsStore;
import app.ui.imagesource.DrawableImageSource;
import app.ui.imagesource.ResourceImageSource;
import app.databinding.units.Dimension;
import core.recorder.sdk.api.ui.overlay.Watermark;
import app.settings.watermark.ErrorMessageResult;
import app.settings.watermark.WatermarkController;
import app.settings.watermark.WatermarkUpdatedResult;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import bolts.Task;
import timber.log.Timber;

public class ImageWatermarkController extends WatermarkController {
  @SuppressLint("StaticFieldLeak")
  public final Context context;
  public final SettingsStore prefs;
  public final FileChooser fileChooser;

  /**
   * Largest side in pixels for the watermark before the size percentage is applied; also the
   * square size used when there is no image or its bounds are unknown.
   */
  public static final int maxSize = Dimension.DIMEN.toPixels(200);

  public ImageWatermarkController(Context context, SettingsStore prefs, FileChooser fileChooser) {
    this.context = context;
    this.prefs = prefs;
    this.fileChooser = fileChooser;
  }

  public static Watermark buildWatermarkView(Context context, SettingsStore prefs, Consumer<ImageView> viewInitializer, Size size, float alpha, boolean decorated) {
    // The stored percentage (default 50) becomes a factor, so 60 gives 0.6 and a 200×100 size
    // becomes 120×60 after rounding.
    float scale = prefs.getInt(context.getString(R.string.pref_key_watermark_image_size), 50) / 100.0F;
    size = new Size(Math.round(size.getWidth() * scale), Math.round(size.getHeight() * scale));
    ImageView imageView = (ImageView)LayoutInflater.from(context).inflate(R.layout.watermark_image, null);
    imageView.setAlpha(alpha);
    // The caller's initializer fills the inflated view, with the image or the placeholder, before
    // the builder takes it.
    viewInitializer.accept(imageView);
    Watermark.WatermarkBuilder watermarkBuilder = new Watermark.WatermarkBuilder(context);
    watermarkBuilder.view = imageView;
    watermarkBuilder.size = new Point(size.getWidth(), size.getHeight());
    watermarkBuilder.gravity = Gravity.CENTER;
    watermarkBuilder.positionKey = "pref_image_watermark_pos";
    if (decorated) {
      watermarkBuilder.shadowEnabled = true;
      watermarkBuilder.backgroundEnabled = true;
      watermarkBuilder.shadow = null;
      watermarkBuilder.background = null;
    }
    return watermarkBuilder.build();
  }

  public static Watermark createWatermarkFromPrefs(final SettingsStore prefs, final Context context) {
    Size defaultSize = new Size(maxSize, maxSize);
    // Transparency is stored on a 0–255 scale (default 150) and becomes a 0–1 alpha, so 150 gives
    // about 0.59.
    float transparency = prefs.getInt(context.getString(R.string.pref_key_watermark_image_transparency), 150) / 255.0F;
    String storedUri = prefs.getString(prefs.context.getString(R.string.pref_key_watermark_image), "");
    Uri uri = null;
    // An empty stored string means no image was chosen; a URI that can no longer be opened is
    // treated the same way, so the placeholder is shown instead.
    if (!storedUri.isEmpty()) {
      uri = Uri.parse(storedUri);
      if (!isReadableUri(context, uri))
        uri = null;
    }
    Optional<Uri> maybeWatermarkUri = Optional.fromNullable(uri);
    if (maybeWatermarkUri.isPresent()) {
      Uri imageUri = maybeWatermarkUri.get();
      // Only the bounds are decoded to learn the image's size
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      Size imageSize = null;
      // The stream is closed by try-with-resources; a read failure is logged and leaves the size
      // unknown.
      try (InputStream stream = context.getContentResolver().openInputStream(imageUri)) {
        BitmapFactory.decodeStream(stream, null, options);
        // If the stream cannot be decoded, outWidth and outHeight are left as -1 and no size is
        // passed on.
        if (options.outWidth > 0 && options.outHeight > 0)
          imageSize = new Size(options.outWidth, options.outHeight);
      } catch (IOException e) {
        Timber.e(e);
      }
      Optional<Size> maybeImageSize = Optional.fromNullable(imageSize);
      // Known bounds are shrunk to fit maxSize with their aspect ratio kept; otherwise a maxSize
      // square is used.
      Size watermarkSize = maybeImageSize.isPresent() ? scaleToMax(maybeImageSize.get()) : new Size(maxSize, maxSize);
      // Image loading is deferred to this callback, which buildWatermarkView runs once the view is
      // inflated.
      return buildWatermarkView(context, prefs, (ImageView imageView) -> ImageWatermarkController.loadWatermarkImage(maybeWatermarkUri, imageView), watermarkSize, transparency, true);
    } else {
      return buildWatermarkView(context, prefs, ImageWatermarkController::showPlaceholder, defaultSize, transparency, true);
    }
  }

  public static boolean isReadableUri(Context context, Uri uri) {
    ParcelFileDescriptor descriptor;
    try {
      // Opening for read serves as the readability test; a missing or inaccessible target throws
      // FileNotFoundException and yields false.
      descriptor = context.getContentResolver().openFileDescriptor(uri, "r");
    } catch (FileNotFoundException e) {
      Timber.w(e);
      return false;
    }
    if (descriptor == null)
      return true;
    try {
      // The descriptor is needed only for the check, so it is closed at once; a close failure is
      // logged but the result stays true.
      descriptor.close();
    } catch (IOException e) {
      Timber.e(e);
    }
    return true;
  }

  public static void loadWatermarkImage(final Optional<Uri> maybeUri, final ImageView view) {
    // The Optional must be present, since get() on an absent Guava Optional throws
    // IllegalStateException.
    Uri uri = maybeUri.get();
    // Glide loading is posted to the UI thread because it targets a view.
    Task.call(() -> {
      Glide.with(view).load(uri).fitCenter().into(view);
      return null;
    }, Task.UI_THREAD_EXECUTOR, null);
  }

  public static Object applyPlaceholder(final ImageView view) {
    // The tinted source is cast to DrawableImageSource to reach its drawable, a watermark icon
    // colored indigo_500.
    view.setImageDrawable(((DrawableImageSource)new ResourceImageSource(R.drawable.ic_branding_watermark_black_24dp).tinted(view.getContext(), ContextCompat.getColor(view.getContext(), R.color.indigo_500))).drawable);
    return null;
  }

  public static void showPlaceholder(final ImageView view) {
    // Posted to the UI thread like image loading; applyPlaceholder returns null so it can serve as
    // the task's callable.
    Task.call(() -> applyPlaceholder(view), Task.UI_THREAD_EXECUTOR, null);
  }

  // Shrinks the size, keeping its aspect ratio, until both sides fit within maxSize
  public static Size scaleToMax(Size size) {
    // With a maxSize of 400, for example, 1000×500 has ratio 2 and becomes 400×200, and a tall
    // 300×900 skips the width branch and becomes 133×400.
    Size scaled;
    if (size.getWidth() > maxSize) {
      float ratio = (float)size.getWidth() / size.getHeight();
      scaled = new Size(maxSize, (int)(maxSize / ratio));
    } else {
      if (size.getHeight() <= maxSize)
        return size;
      float ratio = (float)size.getWidth() / size.getHeight();
      scaled = new Size((int)(maxSize * ratio), maxSize);
    }
    // Recursion covers the case where the height was the longer side: 500×1000 with a maxSize of
    // 400 first becomes 400×800, then 200×400.
    return scaleToMax(scaled);
  }

  @Override
  public Watermark buildWatermark() {
    // Rebuilt from the stored settings on each call, so it reflects the latest saved image, size
    // and transparency.
    return createWatermarkFromPrefs(this.prefs, this.context);
  }

  public ActionResult handleImageResult(int resultCode, Intent data) {
    // A null URI from parseResult returns EMPTY and leaves the settings unchanged.
    ActionResult actionResult = ActionResult.EMPTY;
    Uri uri = this.fileChooser.parseResult(resultCode, data);
    if (uri != null)
      if (isReadableUri(this.context, uri)) {
        this.prefs.putString(this.context.getString(R.string.pref_key_watermark_image), uri.toString());
        actionResult = new WatermarkUpdatedResult(this);
      } else {
        actionResult = new ErrorMessageResult(R.string.loading_media_failed_message);
      }
    return actionResult;
  }
}
