package app.permission;

import android.content.Context;

/** Overlay permission used where it does not apply; it never has to be requested. */
public class FallbackOverlayPermission extends OverlayPermission {

  /**
   * Always false, so a flow treats this permission as nothing to request and moves on.
   */
  @Override public boolean shouldRequest(Context context) {
    return false;
  }
}
