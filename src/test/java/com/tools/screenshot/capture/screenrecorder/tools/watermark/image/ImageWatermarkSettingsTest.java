/*
 * Tests the image watermark settings screen: picking an image, the failure path, and the rule that
 * scales sizes to a maximum. Setup grants storage read access and opens the screen inside
 * WatermarkSettingsActivity. pick clicks the image preference, checks that a GET_CONTENT chooser
 * was launched, answers it with the given uri, then idles until a condition supplied by the caller
 * holds. The fragment's preview watermark is replaced once an image loads, so tests compare it by
 * identity with the placeholder. Native graphics mode makes bitmaps really encode to and decode
 * from PNG.
 */
package com.tools.screenshot.capture.screenrecorder.tools.watermark.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.util.Size;
import android.widget.ImageView;

import androidx.preference.SeekBarPreference;

import com.tools.screenshot.R;
import com.tools.screenshot.capture.screenrecorder.tools.watermark.WatermarkSettingsActivity;

import app.preference.SettingsStore;
import app.settings.watermark.image.ImageWatermarkController;
import core.recorder.sdk.api.ui.overlay.Watermark;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageWatermarkSettingsTest {

  private final Application app = RuntimeEnvironment.getApplication();
  private ImageWatermarkSettingsFragment screen;

  @Before
  public void openImageWatermarkSettings() {
    // Clears the settings singleton and allows overlays before the screen is built.
    SettingsStore.instance = null;
    ShadowSettings.setCanDrawOverlays(true);
    shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    Activity activity = Robolectric.buildActivity(WatermarkSettingsActivity.class,
        WatermarkSettingsActivity.createIntent(app, ImageWatermarkSettingsFragment.class)).setup().get();
    screen = (ImageWatermarkSettingsFragment) ((WatermarkSettingsActivity) activity).getSupportFragmentManager().findFragmentById(R.id.watermark_settings);
  }

  private String storedImage() {
    return SettingsStore.of(app).getString(app.getString(R.string.pref_key_watermark_image), "");
  }

  private void pick(Uri uri, BooleanSupplier done) throws InterruptedException {
    screen.findPreference(R.string.pref_key_watermark_image).performClick();
    ShadowActivity activity = shadowOf(screen.requireActivity());
    // The preference click must have started an activity for a result; that is what the uri is
    // returned to.
    ShadowActivity.IntentForResult chooser = activity.getNextStartedActivityForResult();
    assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());
    activity.receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(uri));
    // Polls for up to about 2 seconds (100 rounds of 20 ms), idling the main looper each round so
    // results posted back to it are delivered.
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  @Test
  public void pickedImageIsStoredAndThePreviewFollowsTheSettings() throws Exception {
    // No image yet: the placeholder, a maxSize square at the default size of 50 %.
    Watermark placeholder = screen.preview;
    assertNotNull(((ImageView) placeholder.view).getDrawable());
    // With no image the placeholder is maxSize wide, and at the default 50 % it is round(maxSize /
    // 2).
    assertEquals(Math.round(ImageWatermarkController.maxSize / 2f), placeholder.layoutParams.width);

    File png = new File(app.getCacheDir(), "logo.png");
    try (FileOutputStream out = new FileOutputStream(png)) {
      // A real 40 x 10 PNG, so the picked file can be decoded.
      Bitmap.createBitmap(40, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    pick(Uri.fromFile(png), () -> screen.preview != placeholder);
    assertEquals(Uri.fromFile(png).toString(), storedImage());
    assertNotSame(placeholder, screen.preview);
    // The 40 px image at the default 50 % gives a preview 20 px wide.
    assertEquals(20, screen.preview.layoutParams.width);

    SeekBarPreference transparency = screen.findPreference(app.getString(R.string.pref_key_watermark_image_transparency));
    transparency.setValue(51);
    // Setting the transparency to 51 gives the preview an alpha of 0.2, within 0.001.
    assertEquals(0.2f, screen.preview.view.getAlpha(), 0.001f);
  }

  @Test
  public void unreadableImageShowsTheErrorAndIsNotStored() throws Exception {
    // The uri names a file that is never written, so loading fails; the wait ends as soon as a
    // toast appears.
    pick(Uri.fromFile(new File(app.getCacheDir(), "gone.png")), () -> ShadowToast.getLatestToast() != null);
    assertEquals(app.getString(R.string.loading_media_failed_message), ShadowToast.getTextOfLatestToast());
    // No image is stored after the failure.
    assertEquals("", storedImage());
  }

  @Test
  public void largeImagesShrinkToFitTheMaximumSideKeepingTheirRatio() {
    int max = ImageWatermarkController.maxSize;
    // At 4max x max the width is the longer side; it is brought down to max, and the height
    // shrinks by the same factor of 4 to max / 4.
    assertEquals(new Size(max, max / 4), ImageWatermarkController.scaleToMax(new Size(4 * max, max)));
    // Here the height is the longer side: 2max becomes max and the width halves to max / 2.
    assertEquals(new Size(max / 2, max), ImageWatermarkController.scaleToMax(new Size(max, 2 * max)));
    // At 2max x 4max the factor is 4 on both sides, giving max / 2 x max.
    assertEquals(new Size(max / 2, max), ImageWatermarkController.scaleToMax(new Size(2 * max, 4 * max)));
    // A size already within the maximum is returned unchanged.
    assertEquals(new Size(10, 20), ImageWatermarkController.scaleToMax(new Size(10, 20)));
  }
}
