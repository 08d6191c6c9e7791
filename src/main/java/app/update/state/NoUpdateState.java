/*
 * Update state for no update: getAppUpdate and every flag keep their defaults.
 */
package app.update.state;

public class NoUpdateState implements UpdateState {

  @Override
  public String toString() {
    return NoUpdateState.class.getSimpleName();
  }
}
