package app.capture.overlay;

import android.content.Context;

import h.a.a_2;

/**
 * Reads the context provider anew for every state it builds.
 */
public final class OverlayStateFactory implements a_2 {
  public final a_2<Context> contextProvider;

  public OverlayStateFactory(a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    Context context = contextProvider.get();
    return new OverlayState(context);
  }
}
