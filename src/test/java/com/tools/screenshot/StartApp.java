package com.tools.screenshot;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start in its host (the README's start command, not a test of a job): Robolectric
 * creates the manifest's application, this launches the manifest's launcher activity and saves a
 * picture of its window as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

  @Test
  public void start() throws Exception {
    var app = RuntimeEnvironment.getApplication();
    // This is null when the manifest declares no launcher activity, and the next line would then
    // fail.
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    Class<? extends Activity> launcher =
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
    View window = activity.getWindow().getDecorView();
    // The decor view has a size only after setup. A zero width or height would make createBitmap
    // throw.
    Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
    window.draw(new Canvas(picture));
    // The path is relative to the working directory. The target folder must exist, or the stream
    // cannot be opened.
    File out = new File("target/start.png");
    try (var stream = new FileOutputStream(out)) {
      picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
    }
    System.out.println("started " + app.getClass().getName() + " and " + launcher.getName()
        + ", window saved as " + out.getAbsolutePath());
  }
}
