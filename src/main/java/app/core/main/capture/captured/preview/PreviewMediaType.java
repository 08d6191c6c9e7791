package app.core.main.capture.captured.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tools.screenshot.R;
import com.tools.screenshot.capture.captured.viewer.image.edit.EditImageActivity;

import app.media.MediaType;

/**
 * What the preview card shows and does for each kind of captured media.
 */
public enum PreviewMediaType {
  IMAGE(MediaType.IMAGE, "image/*", R.drawable.ic_preview_image_48dp),
  VIDEO(MediaType.VIDEO, "video/*", R.drawable.ic_preview_play_48dp);

  public final MediaType mediaType;
  /**
   * Wildcard types, so viewers, editors and share targets match by kind of media, not by exact
   * format.
   */
  public final String mimeType;
  public final int iconResId;

  PreviewMediaType(MediaType mediaType, String mimeType, int iconResId) {
    this.mediaType = mediaType;
    this.mimeType = mimeType;
    this.iconResId = iconResId;
  }

  public MediaType getMediaType() {
    return mediaType;
  }

  public int getIconResId() {
    return iconResId;
  }

  /** Shows the media in an app that views it. */
  public void open(Context context, Uri uri) {
    // NEW_TASK lets a context that is not an activity, such as the application, start the viewer.
    context.startActivity(intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
  }

  /** Images go to the app's own editor; videos to an app that edits them. */
  public void edit(Activity activity, Uri uri) {
    if (this == IMAGE) {
      EditImageActivity.start(activity, uri);
    } else {
      // A chooser, so the user picks the editing app each time instead of a remembered default.
      activity.startActivity(Intent.createChooser(intent(Intent.ACTION_EDIT, uri), activity.getString(R.string.edit_with)));
    }
  }

  public void share(Activity activity, Uri uri) {
    // The media goes as EXTRA_STREAM, as ACTION_SEND expects, with the read grant attached.
    Intent send = new Intent(Intent.ACTION_SEND).setType(mimeType).putExtra(Intent.EXTRA_STREAM, uri)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share_with)));
  }

  private Intent intent(String action, Uri uri) {
    // The read grant lets the receiving app open a content Uri it has no access to of its own.
    return new Intent(action).setDataAndType(uri, mimeType).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
  }
}
