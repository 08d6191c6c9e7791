package capture.floating;

import app.preference.SettingsStore;

import java.util.concurrent.Callable;

/**
 * Runs savePosition off the main thread so that writing preferences does not block dragging.
 */
public final class FloatingViewTask implements Callable {
  public final FloatingButtonPresenter presenter;
  public final SettingsStore state;

  public FloatingViewTask(FloatingButtonPresenter presenter, SettingsStore state) {this.presenter = presenter; this.state = state;}

  /**
   * Always returns null; the task is run only for its side effect.
   */
  @Override public final Object call() { presenter.savePosition(state); return null; }
}
