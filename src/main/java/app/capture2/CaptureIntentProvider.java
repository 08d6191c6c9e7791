/*
 * Result contract for the screen-capture consent screen: createIntent asks MediaProjectionManager
 * for its capture intent, and parseResult wraps the returned code and data, unchanged, in a
 * MediaProjectionResponse for the caller.
 */
package app.capture2;

import android.content.Intent;
import android.media.projection.MediaProjectionManager;

import com.tools.screenshot.permission.MediaProjectionResponse;

import lib.core.result.ResultContract;

public class CaptureIntentProvider extends ResultContract {

  public final MediaProjectionManager projectionManager;

  public CaptureIntentProvider(MediaProjectionManager projectionManager) {
    this.projectionManager = projectionManager;
  }

  @Override
  public Intent createIntent() {
    return projectionManager.createScreenCaptureIntent();
  }

  @Override
  public Object parseResult(int resultCode, Intent data) {
    return new MediaProjectionResponse(resultCode, data);
  }
}
