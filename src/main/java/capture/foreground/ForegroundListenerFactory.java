/*
 * Provider that returns a new ForegroundCaptureListener on every get call. InstanceHolder keeps
 * one shared factory, which is created the first time the holder class is used.
 */
package capture.foreground;

import javax.inject.Provider;

public final class ForegroundListenerFactory implements Provider<ForegroundCaptureListener> {

  @Override
  public ForegroundCaptureListener get() {
    return new ForegroundCaptureListener();
  }

  public static final class InstanceHolder {
    public static final ForegroundListenerFactory INSTANCE = new ForegroundListenerFactory();
  }
}
