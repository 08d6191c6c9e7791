/*
 * Update state for a finished download, and the only state that reports ready to install.
 */
package app.update.state;

public class DownloadedUpdateState implements UpdateState {
  @Override
  public boolean isReadyToInstall() {
    return true;
  }

  @Override
  public String toString() {
    return DownloadedUpdateState.class.getSimpleName();
  }
}
