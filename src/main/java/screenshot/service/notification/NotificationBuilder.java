/*
 * Builds the capture service's notification from a custom RemoteViews layout. Each icon takes its
 * image and visibility from the service's current state. Each icon also gets a PendingIntent that
 * either sends an action intent back to the service or opens an activity. Every call returns a
 * fresh Notification that reflects the state at that moment.
 */
package screenshot.service.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.tools.screenshot.R;
import com.tools.screenshot.capture.screenrecorder.tools.RecordingToolsActivity;
import com.tools.screenshot.main.MainActivity;
import com.tools.screenshot.service.CaptureService;
import com.tools.screenshot.service.ui.NotificationScreenshotActionHandlerActivity;

/**
 * Notification builder for {@link CaptureService}.
 */
public class NotificationBuilder implements NotificationFactory {

    public final CaptureService service;

    public NotificationBuilder(CaptureService service) {
        this.service = service;
    }

    @Override
    public Notification buildNotification() {
        final RemoteViews contentView = new RemoteViews(this.service.getPackageName(),
                R.layout.notification_capture_service);

        // record button
        contentView.setImageViewResource(R.id.record_icon, this.service.state.getRecordIconRes());
        // The record toggle targets the service itself rather than an activity, so the click is
        // handled without bringing a screen forward.
        contentView.setOnClickPendingIntent(R.id.record_icon, createServicePendingIntent(this.service, CaptureService.createRecordToggleIntent(this.service)));

        // pause/resume recording button
        contentView.setViewVisibility(R.id.pause_resume_icon, this.service.state.getPauseResumeVisibility());
        contentView.setImageViewResource(R.id.pause_resume_icon, this.service.state.getPauseResumeIconRes());
        // PendingIntent matching compares actions, and the pause/resume and exit intents differ by
        // action, so they stay distinct even though both use request code 0.
        contentView.setOnClickPendingIntent(R.id.pause_resume_icon, createServicePendingIntent(this.service,
                CaptureService.createServiceIntent(this.service).setAction(CaptureService.ACTION_PAUSE_RESUME_RECORDING)));

        // screenshot button
        final Intent screenshotActionHandlerIntent = new Intent(this.service, NotificationScreenshotActionHandlerActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // With flags 0, an existing matching PendingIntent is returned unchanged, so later extras
        // on an equal intent would not replace earlier ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(this.service, 0, screenshotActionHandlerIntent, 0);

        contentView.setOnClickPendingIntent(R.id.screenshot_icon, pendingIntent);

        // screen record tools button
        contentView.setOnClickPendingIntent(R.id.tools_icon, RecordingToolsActivity.createPendingIntent(this.service));

        // home button
        contentView.setViewVisibility(R.id.home_icon, View.VISIBLE);
        contentView.setOnClickPendingIntent(R.id.home_icon, PendingIntent.getActivity(this.service, 0,
                MainActivity.createIntent(this.service).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0));

        // exit button
        contentView.setViewVisibility(R.id.exit_icon, this.service.state.getExitVisibility());
        contentView.setOnClickPendingIntent(R.id.exit_icon, createServicePendingIntent(this.service,
                CaptureService.createServiceIntent(this.service).setAction(CaptureService.ACTION_EXIT)));

        // On API 26 and later the notification only shows if this channel id matches a channel
        // registered with the system.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this.service,
                "scarNotificationChannelId")
                .setSmallIcon(R.drawable.ic_camera_black_24dp);

        // This style has the system draw the standard header and frame around the custom content
        // view.
        builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());

        // set default content view
        builder.setCustomContentView(contentView);

        return builder.build();
    }

    /**
     * Wraps an intent for delivery to a service with request code 0 and no flags; the record,
     * pause/resume and exit buttons share it.
     */
    public final PendingIntent createServicePendingIntent(Context context, Intent intent) {
        return PendingIntent.getService(context, 0, intent, 0);
    }
}
