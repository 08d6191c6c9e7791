package app.media;

/**
 * The kinds of media the app captures.
 */
public enum MediaType {
  /**
   * Also picks the store collection: only VIDEO goes to the video one.
   */
  IMAGE,
  VIDEO
}
