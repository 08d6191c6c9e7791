/*
 * Update state for a failed update: it holds the error code, reports isFailed as true and keeps
 * the other defaults.
 */
package app.update.state;

public class FailedUpdateState implements UpdateState {

  public final int errorCode;

  public FailedUpdateState(int errorCode) {
    this.errorCode = errorCode;
  }

  @Override
  public boolean isFailed() {
    return true;
  }

  @Override
  public String toString() {
    return "AppUpdateFailed{" +
      "errorCode=" + errorCode +
      '}';
  }
}
