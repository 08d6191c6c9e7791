package screenshot.update;

import android.content.Context;

import app.update.UpdateIntervals;
import com.zaltaza.library.android.commons.update.AppUpdater;

import d.g.b.d.a.a.e_2;
import d.g.b.d.a.a.l_2;

public abstract class UpdateHelper {

    public static final UpdateIntervals updateConfig;

    static {
        // A single shared instance: every updater from createAppUpdater holds this same object, so
        // changing it affects all of them.
        updateConfig = new UpdateIntervals();
        // The interval is bounded to 30 to 90 minutes.
        updateConfig.minIntervalMinutes = 30;
        updateConfig.maxIntervalMinutes = 90;
    }

    public static AppUpdater createAppUpdater(Context context) {
        final AppUpdater appUpdater = new AppUpdater(new e_2(new l_2(context), context));
        appUpdater.updateConfig = updateConfig;
        return appUpdater;
    }
}
