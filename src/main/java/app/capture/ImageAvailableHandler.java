/*
 * Turns frames from an ImageReader into screen-sized Bitmaps and reports them to one
 * ScreenshotListener. onImageAvailable acquires the latest image and passes it to convertImage,
 * which copies the first plane into a bitmap wide enough for the row padding and then crops it to
 * the display size. Each callback counts as one attempt, whether or not it produced a bitmap. A
 * bitmap goes to onSuccess and is recycled once that call returns; if there is no bitmap and the
 * attempts have reached expectedImages, onError is reported instead.
 */
package app.capture;

import android.graphics.Bitmap;
import android.media.Image;
import android.media.ImageReader;
import android.util.DisplayMetrics;

import java.nio.ByteBuffer;

import util.logging.Logger;

public class ImageAvailableHandler implements ImageReader.OnImageAvailableListener {
  public final DisplayMetrics metrics;
  public final ScreenshotListener listener;
  public final int expectedImages;
  /**
   * Counts callbacks handled so far, including ones that failed or saw no image.
   */
  public int imagesRead;

  public ImageAvailableHandler(final ScreenshotListener listener,
      final DisplayMetrics metrics, int expectedImages) {
    this.imagesRead = 0;
    this.listener = listener;
    this.metrics = metrics;
    this.expectedImages = expectedImages;
  }

  public final Bitmap convertImage(final Image image) {
    Bitmap bitmap = null;
    if (image != null) {
      final Image.Plane[] planes = image.getPlanes();
      if (planes == null) {
        throw new RuntimeException(String.format("image=%s, does not have planes", image.toString()));
      }

      final ByteBuffer buffer = planes[0].getBuffer();
      if (buffer == null) {
        throw new RuntimeException(String.format("image=%s, planes[0], buffer is null", image.toString()));
      }

      final int pixelStride = planes[0].getPixelStride();
      final int rowStride = planes[0].getRowStride();
      // Row padding is measured in bytes; for example, a width of 1080 with pixelStride 4 and
      // rowStride 4352 gives 4352 - 4320 = 32 bytes.
      final int rowPadding = rowStride - pixelStride * metrics.widthPixels;

      try {
        // The padding divided by pixelStride adds extra pixel columns (32 / 4 = 8, so the width is
        // 1088), so each padded buffer row fills exactly one bitmap row during the copy.
        bitmap = Bitmap.createBitmap(metrics.widthPixels + rowPadding / pixelStride, metrics.heightPixels,
            Bitmap.Config.ARGB_8888);
      } catch (Throwable e) {
        Logger.INSTANCE.warn(e, "Could not create bitmap with ARGB_8888 config");
        // If ARGB_8888 allocation fails, RGB_565 is tried at the same padded size.
        try {
          bitmap = Bitmap.createBitmap(metrics.widthPixels + rowPadding / pixelStride, metrics.heightPixels,
              Bitmap.Config.RGB_565);
        } catch (Throwable e2) {
          Logger.INSTANCE.warn(e2, "Could not create bitmap with RGB_565");
        }
      }

      bitmap.copyPixelsFromBuffer(buffer);
      buffer.clear();
      Bitmap cropped = bitmap;

      // Crop to match screen size, discard any padding introduced by the rowStride
      try {
        // Keeps only the left widthPixels columns, which drops the padding columns; on
        // OutOfMemoryError the wider bitmap is returned.
        cropped = Bitmap.createBitmap(bitmap, 0, 0, metrics.widthPixels, metrics.heightPixels);
      } catch (OutOfMemoryError e) {
        Logger.INSTANCE.error(e, "Out of memory when cropping bitmap of screen size");
      }

      // The padded original is recycled only when cropping produced a separate bitmap, so the
      // returned bitmap is never recycled here.
      if (cropped != bitmap) {
        bitmap.recycle();
      }
      bitmap = cropped;
    }

    Logger.INSTANCE.info("image(notNull)=%b bitmap(notNull)=%b", (image != null), (bitmap != null));
    return bitmap;
  }

  @Override
  public void onImageAvailable(final ImageReader reader) {
    Logger.INSTANCE.info("onImageAvailable imagesRead=%d expected=%d", imagesRead, expectedImages);

    Bitmap bitmap = null;
    // try-with-resources closes the image, which gives its buffer back to the reader; a null image
    // from acquireLatestImage makes convertImage return null.
    try (Image image = reader.acquireLatestImage()) {
      bitmap = convertImage(image);
    } catch (Throwable e) {
      Logger.INSTANCE.error(e);
    } finally {
      // The attempt is counted even when conversion throws, so repeated failures still reach the
      // retry limit.
      ++imagesRead;
    }

    if (bitmap != null) {
      try {
        this.listener.onSuccess(bitmap);
      } finally {
        // Listeners get the bitmap only for the length of the call and must copy it to keep it.
        bitmap.recycle();
      }
    } else if (imagesRead >= expectedImages) {
      this.listener.onError(new RuntimeException("Maximum retries exhausted!"));
    }

    Logger.INSTANCE.info("imagesRead=%d expected=%d", imagesRead, expectedImages);
  }
}
