/*
 * Callable that, when run, writes the presenter's current button position into the given settings
 * store. FloatingButtonPresenter submits it through Task.callInBackground whenever the drag
 * listener reports a position change.
 */
package capture.floating;

import app.preference.SettingsStore;

import java.util.concurrent.Callable;

public final class FloatingViewTask implements Callable {
  public final FloatingButtonPresenter presenter;
  public final SettingsStore settingsStore;

  public FloatingViewTask(FloatingButtonPresenter presenter, SettingsStore settingsStore) {this.presenter = presenter; this.settingsStore = settingsStore;}

  @Override public final Object call() { presenter.savePosition(settingsStore); return null; }
}
