package util.logging;

import timber.log.Timber;

/**
 * The app's logger; it hands every message on to Timber, whose planted trees decide where it goes.
 */
public final class Logger {

  /**
   * Logger holds no state, so all callers share this one instance.
   */
  public static final Logger INSTANCE = new Logger();

  /**
   * When args are given, Timber formats them into message.
   */
  public void debug(String message, Object... args) {
    Timber.d(message, args);
  }

  public void info(String message, Object... args) {
    Timber.i(message, args);
  }

  public void warn(Throwable error, String message) {
    Timber.w(error, message);
  }

  public void error(Throwable error, String message) {
    Timber.e(error, message);
  }

  public void error(Throwable error) {
    Timber.e(error);
  }
}
