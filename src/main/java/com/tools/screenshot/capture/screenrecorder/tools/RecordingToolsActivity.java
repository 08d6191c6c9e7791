/*
 * Screen that shows the recording tools layout, with helpers to start it from outside an activity.
 */
package com.tools.screenshot.capture.screenrecorder.tools;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.tools.screenshot.R;
import com.tools.screenshot.service.ui.ExitWithCaptureServiceActivity;

public class RecordingToolsActivity extends ExitWithCaptureServiceActivity {

  public static PendingIntent createPendingIntent(Context context) {
    // Request code 0 and no flags, so repeated calls with equal intents refer to the same
    // PendingIntent.
    return PendingIntent.getActivity(context, 0, createIntent(context), 0);
  }

  public static Intent createIntent(Context context) {
    // NEW_TASK is needed to start an activity from a Context that is not an activity.
    return new Intent(context, RecordingToolsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    DataBindingUtil.setContentView(this, R.layout.activity_recording_tools);
  }
}
