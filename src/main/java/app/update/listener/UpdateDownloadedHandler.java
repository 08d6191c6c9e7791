package app.update.listener;

import androidx.lifecycle.Observer;

import app.ui.FragmentHost;
import app.update.state.UpdateState;

import com.zaltaza.library.android.commons.update.AppUpdater;

/**
 * Observes the updater's install state and calls onUpdateDownloaded once an update is ready to
 * install; other states pass.
 */
public abstract class UpdateDownloadedHandler implements Observer<UpdateState> {

  public final AppUpdater appUpdater;
  public final FragmentHost host;
  public final int requestCode;

  public UpdateDownloadedHandler(AppUpdater appUpdater, FragmentHost host, int requestCode) {
    this.appUpdater = appUpdater;
    this.host = host;
    this.requestCode = requestCode;
  }

  @Override
  public void onChanged(UpdateState state) {
    // state must not be null. Each ready-to-install state posted calls onUpdateDownloaded again.
    if (state.isReadyToInstall()) {
      onUpdateDownloaded(state);
    }
  }

  public abstract void onUpdateDownloaded(UpdateState state);
}
