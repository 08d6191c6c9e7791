/*
 * Static registration points for capture-service listeners; both methods have empty bodies, so
 * calls store nothing.
 */
package screenshot.service.notification;

import com.tools.screenshot.service.CaptureService;

public final class CaptureServiceRegistry {

    public static void registerService(CaptureServiceListener listener, CaptureService service) {
    }

    public static void registerListener(CaptureServiceListener listener) {

    }
}
