package com.tools.screenshot.service.ui;

import android.app.Activity;
import android.os.Bundle;

import com.tools.screenshot.service.CaptureService;

/**
 * Opened by the notification's screenshot button, so that the notification shade closes before
 * the capture: it asks the capture service for a screenshot and closes.
 */
public class NotificationScreenshotActionHandlerActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The action is handled before the service checks for a projection.
    startService(CaptureService.createServiceIntent(this).setAction(CaptureService.ACTION_SCREENSHOT));
    // Finishes inside onCreate, so it does not stay on screen.
    finish();
  }
}
