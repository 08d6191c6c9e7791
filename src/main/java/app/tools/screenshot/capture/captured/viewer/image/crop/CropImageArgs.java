package app.tools.screenshot.capture.captured.viewer.image.crop;

import java.util.HashMap;

/**
 * Arguments of the crop screen (navigation safe-args form): "image_uri", a String.
 */
public class CropImageArgs {

  /**
   * A raw map: getImageUri returns null when "image_uri" was never put, and throws if the value is
   * not a String.
   */
  public final HashMap arguments = new HashMap();

  public String getImageUri() {
    return (String) arguments.get("image_uri");
  }
}
