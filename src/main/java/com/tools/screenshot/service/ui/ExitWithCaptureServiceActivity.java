package com.tools.screenshot.service.ui;

/**
 * Base of the screens that the capture service opens (the recording tools): bound to the service,
 * they close when it stops.
 */
public class ExitWithCaptureServiceActivity extends CaptureServiceBindingActivity {
}
