package app.camera;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the device has a camera for the camera recording tool.
 */
public final class CameraSupport {

  /**
   * FEATURE_CAMERA_ANY counts a front or external camera too, not only a back one.
   */
  public static boolean isSupported(Context context) {
    return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
  }
}
