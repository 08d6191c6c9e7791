/*
 * Callback contract for a capture service pausing, resuming or stopping.
 */
package screenshot.service.notification;

import com.tools.screenshot.service.CaptureService;

public interface CaptureServiceListener {

    void onPause(CaptureService service);

    void onResume(CaptureService service);

    void onStop();
}
