/*
 * Drives EditImageActivity against TestMediaProvider. image() stores a 40 x 30 blue PNG with a red
 * top-left pixel as a media row, startEditor() launches the editor with the intent that
 * EditImageActivity.start builds, and screen() reports which navigation destination is showing.
 * The tests tap tools in the tool strip, add a sticker, crop with rotate, flip and shape changes,
 * and check that saving adds a second row whose file decodes as an image. await() drains the main
 * looper until a condition holds. A third test round-trips TextAttributes through a Bundle written
 * to a Parcel.
 */
package com.tools.screenshot.capture.captured.viewer.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore.Images;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.media.TestMediaProvider;
import app.tools.screenshot.capture.captured.viewer.image.edit.EditTool;
import app.tools.screenshot.capture.captured.viewer.image.edit.ToolItem;
import app.ui.recycler.ListItems;

import com.theartofdev.edmodo.cropper.CropImageView;
import com.tools.screenshot.R;
import com.tools.screenshot.capture.captured.viewer.image.crop.CropImageFragment;
import com.tools.screenshot.capture.captured.viewer.image.edit.EditImageActivity;
import com.tools.screenshot.capture.captured.viewer.image.edit.EditImageFragment;
import com.tools.screenshot.capture.captured.viewer.image.edit.EmojiDialog;
import com.tools.screenshot.capture.captured.viewer.image.edit.TextAttributes;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditorTest {

  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * A new provider for each test, so the source image is row 1 and the first saved result is row
   * 2.
   */
  private final TestMediaProvider provider = Robolectric.setupContentProvider(TestMediaProvider.class, "media");

  /** A 40 x 30 image with a red top left pixel, in the media store. */
  private Uri image() throws Exception {
    // Inserting on the provider directly, without the resolver, still returns the images
    // collection URI with id 1.
    Uri uri = provider.insert(Images.Media.EXTERNAL_CONTENT_URI, new android.content.ContentValues());
    Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(Color.BLUE);
    bitmap.setPixel(0, 0, Color.RED);
    // The bytes go to the file that openFile serves for this URI, so the editor reads exactly this
    // image.
    try (FileOutputStream out = new FileOutputStream(provider.file(uri))) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return uri;
  }

  private static void await(BooleanSupplier condition) throws InterruptedException {
    // Up to 200 rounds of a looper drain and a 10 ms sleep, about 2 s, before the assertion below
    // fails the test.
    for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    assertTrue(condition.getAsBoolean());
  }

  private EditImageActivity startEditor(Uri image) {
    Activity launcher = Robolectric.buildActivity(Activity.class).create().get();
    EditImageActivity.start(launcher, image);
    // The editor is built from the intent the launcher recorded, so the image URI reaches it
    // exactly as EditImageActivity.start packs it.
    return Robolectric.buildActivity(EditImageActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
  }

  private static Fragment screen(EditImageActivity activity) {
    NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    return host.getChildFragmentManager().getPrimaryNavigationFragment();
  }

  /** Taps the tool strip's entry at the given position. */
  private static void tapTool(EditImageFragment editor, int position) {
    RecyclerView tools = editor.binding.toolsRecycler;
    // Scrolling first makes the holder at that position exist; findViewHolderForAdapterPosition
    // returns null for a position that has not been laid out.
    tools.scrollToPosition(position);
    shadowOf(Looper.getMainLooper()).idle();
    tools.findViewHolderForAdapterPosition(position).itemView.performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void editorShowsItsToolsAddsAStickerAndBackAsksToSaveTheEditAsANewImage() throws Exception {
    Uri original = image();
    EditImageActivity activity = startEditor(original);
    EditImageFragment editor = (EditImageFragment) screen(activity);

    List<EditTool> tools = new ArrayList<>();
    for (Object item : ((ListItems) editor.toolsHelper.adapter.items).items) {
      tools.add(((ToolItem) item).tool);
    }
    // The strip holds one entry per EditTool value, in declaration order, so a strip position is
    // also an index into EditTool.values().
    assertEquals(Arrays.asList(EditTool.values()), tools);

    // The child count before the sticker is added, so the check below counts only the sticker's
    // view.
    int views = editor.binding.photoEditorView.getChildCount();
    // Position 4 opens the emoji dialog under the tag "EMOTICON".
    tapTool(editor, 4);
    EmojiDialog stickers = (EmojiDialog) editor.getChildFragmentManager().findFragmentByTag("EMOTICON");
    RecyclerView emoji = stickers.getDialog().findViewById(R.id.emoji_list);
    emoji.getChildAt(0).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // Picking the first emoji adds exactly one view to the photo editor.
    assertEquals(views + 1, editor.binding.photoEditorView.getChildCount());

    // A full down and up pair is sent because the platform's back handling fires on key up after a
    // tracked key down.
    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    await(activity::isFinishing);
    // The original row plus one saved row; the original is left in place.
    assertEquals(2, provider.rows.size());
    // Insertion order makes index 1 the row written by the save.
    Uri saved = new ArrayList<>(provider.rows.keySet()).get(1);
    assertTrue(BitmapFactory.decodeFile(provider.file(saved).getPath()) != null);
  }

  @Test
  public void cropTurnsFlipsShapesAndSavesTheCropAsANewImage() throws Exception {
    EditImageActivity activity = startEditor(image());
    // Position 0 opens the crop screen in place of the editor.
    tapTool((EditImageFragment) screen(activity), 0);
    CropImageFragment crop = (CropImageFragment) screen(activity);
    CropImageView view = crop.binding.cropImageView;
    // The crop view loads its bitmap asynchronously, so the test waits until a crop can be taken.
    await(() -> view.getCroppedImage() != null);

    // A rotate followed by a horizontal flip.
    crop.binding.rotateButton.performClick();
    crop.onMenuItemClick(new RoboMenuItem(R.id.crop_image_menu_flip_horizontally));
    // turned clockwise, the red corner is top right; flipped, it is back at the top left
    assertEquals(Color.RED, view.getCroppedImage().getPixel(0, 0));
    crop.binding.guidelinesButton.performClick();
    // The first press sets guidelines to ON and the second to ON_TOUCH.
    assertEquals(CropImageView.Guidelines.ON, view.getGuidelines());
    crop.binding.guidelinesButton.performClick();
    assertEquals(CropImageView.Guidelines.ON_TOUCH, view.getGuidelines());
    crop.onMenuItemClick(new RoboMenuItem(R.id.crop_circle));
    // The circle shape leaves the corners transparent, and pixel (0, 0) lies outside the circle.
    assertEquals(Color.TRANSPARENT, view.getCroppedImage().getPixel(0, 0));

    crop.binding.saveButton.performClick();
    // After saving, navigation returns to the editor.
    await(() -> screen(activity) instanceof EditImageFragment);
    Uri saved = new ArrayList<>(provider.rows.keySet()).get(1);
    Bitmap cropped = BitmapFactory.decodeFile(provider.file(saved).getPath());
    // The 90° turn swaps the sides of the 40 x 30 image to 30 x 40; the flip keeps the size.
    assertEquals(30, cropped.getWidth());
    assertEquals(40, cropped.getHeight());
  }

  @Test
  public void textAttributesSurviveTheSavedStateParcel() {
    TextAttributes attributes = TextAttributes.withDefaultValues();
    attributes.setText("hi");
    attributes.setOpacity(128);
    Bundle state = new Bundle();
    attributes.save(state);
    Parcel parcel = Parcel.obtain();
    state.writeToParcel(parcel, 0);
    // Rewinds the parcel so readBundle reads from the start of what was just written.
    parcel.setDataPosition(0);

    TextAttributes restored = TextAttributes.fromSavedState(parcel.readBundle(getClass().getClassLoader()));
    assertEquals("hi", restored.getText().get());
    // Opacity 128 is 0x80, so the colour carries alpha 0x80 over zero RGB: 0x80000000.
    assertEquals(0x80000000, restored.getOpacityColor());
  }
}
