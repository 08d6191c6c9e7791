/*
 * Reacts to an available app update on the captured-media screen. A flexible update is offered
 * through a snackbar whose download action starts it. Any other update type starts at once through
 * the fragment host, with request code 301.
 */
package screenshot.update;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.install.model.AppUpdateType;
import com.tools.screenshot.R;
import com.tools.screenshot.capture.captured.grid.CapturedMediaFragment;

import app.ui.FragmentHost;
import app.update.AppUpdate;
import app.update.listener.UpdateAvailableHandler;
import screenshot.databinding.CapturedMediaBinding;

public class FlexibleUpdateListener extends UpdateAvailableHandler {

    public final CapturedMediaFragment fragment;

    public FlexibleUpdateListener(CapturedMediaFragment fragment) {
        super(fragment.getAppUpdater(), new FragmentHost(fragment), 301);
        this.fragment = fragment;
    }

    @Override
    public void onUpdateAvailable(AppUpdate appUpdate) {
        // A flexible update waits for the user to start the download from a snackbar
        if (appUpdate.updateType == AppUpdateType.FLEXIBLE) {
            // The indefinite snackbar stays until the user acts on it or dismisses it, so the
            // download begins only on an explicit tap.
            final Snackbar snackbar = Snackbar.make(((CapturedMediaBinding) this.fragment.binding).contentLayout, R.string.update_available_message, Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(R.string.download, view -> appUpdater.startUpdate(appUpdate, host.getHost(), requestCode));
            snackbar.show();
        } else {
            appUpdater.startUpdate(appUpdate, host.getHost(), requestCode);
        }
    }
}
