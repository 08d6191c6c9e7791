package screenshot.service.notification;

import android.app.Notification;

/**
 * Creates the {@link Notification} for the {@link com.tools.screenshot.service.CaptureService}.
 */
public interface NotificationFactory {

    /**
     * Called each time the capture service needs its current notification.
     */
    Notification buildNotification();
}
