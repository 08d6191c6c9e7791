package app.update.listener;

import androidx.lifecycle.Observer;

import app.ui.FragmentHost;
import app.update.AppUpdate;

import com.zaltaza.library.android.commons.update.AppUpdater;

/**
 * Observes the updater's update info and hands each update found to onUpdateAvailable; the flow
 * it starts reports to requestCode.
 */
public abstract class UpdateAvailableHandler implements Observer<AppUpdate> {

  public final AppUpdater appUpdater;
  public final FragmentHost host;
  /**
   * The code the started flow reports back with. The host's result handling must match it.
   */
  public final int requestCode;

  public UpdateAvailableHandler(AppUpdater appUpdater, FragmentHost host, int requestCode) {
    this.appUpdater = appUpdater;
    this.host = host;
    this.requestCode = requestCode;
  }

  /**
   * Every value observed, including one replayed to a new observer, goes on as is, null included.
   */
  @Override
  public void onChanged(AppUpdate appUpdate) {
    onUpdateAvailable(appUpdate);
  }

  public abstract void onUpdateAvailable(AppUpdate appUpdate);
}
