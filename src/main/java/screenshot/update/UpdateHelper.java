/*
 * Creates AppUpdaters around a Play Core AppUpdateManager. All of them share one interval config,
 * set once at class load to 30–90 minutes.
 */
package screenshot.update;

import android.content.Context;

import app.update.UpdateIntervals;
import com.zaltaza.library.android.commons.update.AppUpdater;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

public abstract class UpdateHelper {

    public static final UpdateIntervals updateConfig;

    static {
        updateConfig = new UpdateIntervals();
        updateConfig.minIntervalMinutes = 30;
        updateConfig.maxIntervalMinutes = 90;
    }

    public static AppUpdater createAppUpdater(Context context) {
        final AppUpdater appUpdater = new AppUpdater(AppUpdateManagerFactory.create(context));
        // Every updater gets the same UpdateIntervals object, so changing its fields affects all
        // of them.
        appUpdater.updateConfig = updateConfig;
        return appUpdater;
    }
}
