package app.premium;

/**
 * Each get returns a new TimedLogger; the holder keeps one factory.
 */
public final class TimedLoggerFactory implements h.a.a_2 {
  @Override
  public Object get() {
    return new TimedLogger();
  }

  public static final class InstanceHolder {
    public static final TimedLoggerFactory INSTANCE = new TimedLoggerFactory();
  }
}
