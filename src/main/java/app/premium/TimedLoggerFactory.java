/*
 * Provider that returns a new TimedLogger per get(); InstanceHolder keeps one shared factory
 * instance.
 */
package app.premium;

public final class TimedLoggerFactory implements javax.inject.Provider<TimedLogger> {
  @Override
  public TimedLogger get() {
    return new TimedLogger();
  }

  public static final class InstanceHolder {
    public static final TimedLoggerFactory INSTANCE = new TimedLoggerFactory();
  }
}
