package app.media;

/**
 * A new media store entry: its kind, display name, MIME type and whether it starts pending
 * (hidden from other apps until it is completed).
 */
public class MediaRequest {

  public final MediaType mediaType;
  public final String name;
  /**
   * Honoured only on Android 10 and later; before that the entry is visible at once.
   */
  public final boolean pending;
  public final String mimeType;

  public MediaRequest(MediaType mediaType, String name, boolean pending, String mimeType) {
    this.mediaType = mediaType;
    this.name = name;
    this.pending = pending;
    this.mimeType = mimeType;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Unset fields build nulls and false; a null mediaType later goes to the images collection.
   */
  public static class Builder {
    public MediaType mediaType;
    public String name;
    public boolean pending;
    public String mimeType;

    public MediaRequest build() {
      return new MediaRequest(mediaType, name, pending, mimeType);
    }
  }
}
