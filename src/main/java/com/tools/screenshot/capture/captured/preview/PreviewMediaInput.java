/*
 * An immutable pair of a media Uri and its PreviewMediaType, passed to the preview screen. Lombok
 * generates the two-argument constructor and the getters the activity calls, and the image and
 * video factories fix the type.
 */
package com.tools.screenshot.capture.captured.preview;

import android.net.Uri;

import app.core.main.capture.captured.preview.PreviewMediaType;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
@Getter
public class PreviewMediaInput {

  public final Uri uri;
  public final PreviewMediaType previewMediaType;

  public static PreviewMediaInput image(Uri uri) {
    return new PreviewMediaInput(uri, PreviewMediaType.IMAGE);
  }

  public static PreviewMediaInput video(Uri uri) {
    return new PreviewMediaInput(uri, PreviewMediaType.VIDEO);
  }

  @Override
  public String toString() {
    return "PreviewMediaInput{uri=" + uri + ", previewMediaType=" + previewMediaType + '}';
  }
}
