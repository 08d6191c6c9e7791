package capture.foreground;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import com.tools.screenshot.R;
import com.tools.screenshot.service.CaptureService;

import compat.core.notification.NotificationBuilder;
import core.screenshot.app.capture.notification.NotificationProvider;

public class CancelNotificationProvider implements NotificationProvider {

  public final Context context;

  public CancelNotificationProvider(Context context) {
    this.context = context;
  }

  /**
   * Builds a notification on channel "scarNotificationChannelId"; tapping it sends
   * ACTION_CANCEL_RECORDING to CaptureService.
   */
  @Override public Notification createNotification() {
    NotificationBuilder builder =
        new NotificationBuilder(context, "scarNotificationChannelId");
    builder.notification.icon = R.drawable.ic_camera_black_24dp;
    // The title is shortened with NotificationBuilder.limitLength.
    builder.contentTitle = NotificationBuilder.limitLength(context.getString(R.string.cancel_recording));
    // Request code 0 with flags 0 means every call returns the same PendingIntent for this intent.
    PendingIntent pendingIntent = PendingIntent.getService(context, 0,
        CaptureService.createIntent(context).setAction("ACTION_CANCEL_RECORDING"), 0);
    builder.contentIntent = pendingIntent;
    return builder.build();
  }
}
