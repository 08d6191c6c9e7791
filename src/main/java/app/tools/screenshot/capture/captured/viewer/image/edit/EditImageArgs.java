package app.tools.screenshot.capture.captured.viewer.image.edit;

import java.util.HashMap;

/**
 * Arguments of the image editor (navigation safe-args form): "image_uri", a String.
 */
public class EditImageArgs {

  /**
   * A raw map: getImageUri returns null when "image_uri" was never put, and throws if the value is
   * not a String.
   */
  public final HashMap arguments = new HashMap();

  public String getImageUri() {
    return (String) arguments.get("image_uri");
  }
}
