/*
 * Draws real drawables and popups to check two UI helpers. MenuPopupHelper shows a menu resource
 * as a popup list, tints its icons with a given colour and reports the item picked. The image
 * sources tint a drawable resource, or load a file URI into an ImageView through Glide.
 * centerColor renders a drawable into a 48 x 48 bitmap and reads its middle pixel, and findList
 * searches the popup's view tree for its ListView.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.menu.MenuItemClickAdapter;
import app.menu.MenuPopupHelper;
import app.ui.imagesource.DrawableImageSource;
import app.ui.imagesource.ResourceImageSource;
import app.ui.imagesource.UriImageSource;

import com.tools.screenshot.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes Canvas drawing fill real pixels, which centerColor depends on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UiHelpersTest {

  private final Application app = RuntimeEnvironment.getApplication();
  private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

  private static int centerColor(Drawable drawable) {
    Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
    // A drawable draws only inside its bounds, so they are set to the whole bitmap before drawing.
    drawable.setBounds(0, 0, 48, 48);
    drawable.draw(new Canvas(bitmap));
    // Pixel (24, 24) is the centre of the 48 x 48 bitmap.
    return bitmap.getPixel(24, 24);
  }

  @Test
  public void popupMenuShowsTintedIconsAndReportsThePickedItem() {
    View anchor = new View(activity);
    // The anchor is placed in the activity's window before the popup is shown against it.
    activity.setContentView(anchor);
    List<MenuItem> picked = new ArrayList<>();
    MenuPopupHelper popup = new MenuPopupHelper(R.menu.crop_shape);
    // Each picked item is passed through the click adapter into the picked list.
    popup.callback = new MenuItemClickAdapter(popup, picked::add);
    popup.showMenu(anchor, Color.RED);

    ListView list = findList(shadowOf(app).getLatestPopupWindow().getContentView());
    // The crop_shape menu yields two rows.
    assertEquals(2, list.getAdapter().getCount());
    // The second row's icon draws red at its centre, so the colour given to showMenu reaches the
    // icons.
    assertEquals(Color.RED, centerColor(((MenuItem) list.getAdapter().getItem(1)).getIcon()));
    list.performItemClick(null, 1, 1);
    // Position 1 maps to the crop_rectangle item.
    assertEquals(R.id.crop_rectangle, picked.get(0).getItemId());
  }

  /**
   * Depth-first search that returns the first ListView found, or null if the tree has none.
   */
  private static ListView findList(View view) {
    if (view instanceof ListView) {
      return (ListView) view;
    }
    // The loop condition checks instanceof first, so a leaf that is not a ViewGroup ends the loop
    // before the cast is reached.
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      ListView list = findList(((ViewGroup) view).getChildAt(i));
      if (list != null) {
        return list;
      }
    }
    return null;
  }

  @Test
  public void imageSourcesTintResourcesAndLoadUrisThroughGlide() throws Exception {
    ResourceImageSource source = new ResourceImageSource(R.drawable.ic_camera_black_24dp);
    // tinted returns a DrawableImageSource holding the tinted drawable, which draws blue at its
    // centre.
    Drawable tinted = ((DrawableImageSource) source.tinted(app, Color.BLUE)).drawable;
    assertEquals(Color.BLUE, centerColor(tinted));
    // After tinting, a fresh copy of the same resource still draws its own colour rather than
    // blue.
    assertEquals(0xFF37474F, centerColor(app.getDrawable(R.drawable.ic_camera_black_24dp)));

    File png = new File(app.getCacheDir(), "picked.png");
    Bitmap picked = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
    // A uniform green image gives green at the centre whatever size it is scaled to.
    picked.eraseColor(Color.GREEN);
    try (FileOutputStream out = new FileOutputStream(png)) {
      picked.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    ImageView view = new ImageView(activity);
    // Gives the ImageView a fixed 16 x 16 size in the window.
    activity.setContentView(view, new FrameLayout.LayoutParams(16, 16));
    new UriImageSource(Uri.fromFile(png)).applyToView(view);
    // Up to 100 rounds of a 20 ms sleep followed by draining the main looper, about 2 s, until the
    // loaded drawable is set on the view.
    for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertNotNull(view.getDrawable());
    assertEquals(Color.GREEN, centerColor(view.getDrawable()));
  }
}
