/*
 * Provider that builds a fresh OverlayState on every get(), fetching the context from the injected
 * provider at that moment.
 */
package app.capture.overlay;

import android.content.Context;

import javax.inject.Provider;

public final class OverlayStateFactory implements Provider<OverlayState> {
  public final Provider<Context> contextProvider;

  public OverlayStateFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OverlayState get() {
    return new OverlayState(contextProvider.get());
  }
}
