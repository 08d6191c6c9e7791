package capture.foreground;

import inject.factory.ObjectFactory;

/**
 * Creates a new ForegroundCaptureListener on every call; only the factory itself is a singleton.
 */
public final class ForegroundListenerFactory implements ObjectFactory {

  @Override
  public Object get() {
    return new ForegroundCaptureListener();
  }

  /**
   * Holder class, so INSTANCE is created on first use.
   */
  public static final class InstanceHolder {
    public static final ForegroundListenerFactory INSTANCE = new ForegroundListenerFactory();
  }
}
