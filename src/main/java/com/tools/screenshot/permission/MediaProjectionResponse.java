package com.tools.screenshot.permission;

import android.content.Intent;

/**
 * The answer to the screen capture prompt; MediaProjectionManager.getMediaProjection takes both
 * parts and gives null for a refusal.
 */
public class MediaProjectionResponse {
  /**
   * The prompt's result code, e.g. Activity.RESULT_OK. It is stored as given and not checked here.
   */
  public final int resultCode;
  public final Intent data;

  public MediaProjectionResponse(int resultCode, Intent data) {
    this.resultCode = resultCode;
    this.data = data;
  }
}
