package com.tools.screenshot.service.ui;

import com.tools.screenshot.common.BaseActivity;

/**
 * Base of the screens that the capture service opens (the recording tools).
 */
public class ExitWithCaptureServiceActivity extends BaseActivity {
}
