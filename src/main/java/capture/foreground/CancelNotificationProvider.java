/*
 * Builds the notification that cancels an ongoing recording: tapping it sends CaptureService its
 * service intent carrying the cancel-recording action.
 */
package capture.foreground;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import com.tools.screenshot.R;
import com.tools.screenshot.service.CaptureService;

import androidx.core.app.NotificationCompat;
import screenshot.service.notification.NotificationFactory;

public class CancelNotificationProvider implements NotificationFactory {

  public final Context context;

  public CancelNotificationProvider(Context context) {
    this.context = context;
  }

  @Override public Notification buildNotification() {
    // The channel id is a fixed string, so on Android O and later a channel with that id must
    // exist or the notification is not shown.
    NotificationCompat.Builder builder =
        new NotificationCompat.Builder(context, "scarNotificationChannelId");
    builder.setSmallIcon(R.drawable.ic_camera_black_24dp);
    // The title is shortened by setContentTitle.
    builder.setContentTitle(context.getString(R.string.cancel_recording));
    // Tapping the notification delivers the intent to CaptureService itself rather than opening an
    // activity.
    PendingIntent pendingIntent = PendingIntent.getService(context, 0,
        CaptureService.createServiceIntent(context).setAction(CaptureService.ACTION_CANCEL_RECORDING), 0);
    builder.setContentIntent(pendingIntent);
    return builder.build();
  }
}
