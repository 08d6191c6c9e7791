/*
 * Once an update has downloaded, shows an indefinite snackbar on the captured-media screen whose
 * install action asks the Play update manager to complete the update.
 */
package screenshot.update;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.tools.screenshot.R;
import com.tools.screenshot.capture.captured.grid.CapturedMediaFragment;

import app.ui.FragmentHost;
import app.update.listener.UpdateDownloadedHandler;
import app.update.state.UpdateState;
import screenshot.databinding.CapturedMediaBinding;

public class ImmediateUpdateListener extends UpdateDownloadedHandler {

    public final CapturedMediaFragment fragment;

    public ImmediateUpdateListener(CapturedMediaFragment fragment) {
        // Uses the same request code, 301, as the flexible listener.
        super(fragment.getAppUpdater(), new FragmentHost(fragment), 301);
        this.fragment = fragment;
    }

    @Override
    public void onUpdateDownloaded(UpdateState state) {
        final Snackbar snackbar = Snackbar.make(((CapturedMediaBinding) this.fragment.binding).contentLayout, R.string.update_downloaded_message, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.install, this::onInstallClicked);
        snackbar.show();
    }

    public void onInstallClicked(View v) {
        // Play Core completeUpdate installs the downloaded update and restarts the app.
        this.fragment.getAppUpdater().appUpdateManager.completeUpdate();
    }
}
