package app.feature.capture.recorder.screen.tools;

/**
 * A pending permission request: its listener runs when a result with the request code comes back.
 */
public class PermissionRequester {
  public final int requestCode;
  public final Listener listener;

  public PermissionRequester(int requestCode, Listener listener) {
    this.requestCode = requestCode;
    this.listener = listener;
  }

  public interface Listener {
    /**
     * Told only that a result came, not what it was.
     */
    void onResult();
  }
}
