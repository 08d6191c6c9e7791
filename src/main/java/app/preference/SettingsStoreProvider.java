package app.preference;

import android.content.Context;

import d.g.b.c.t.v;

import h.a.a_2;

/**
 * Provides the shared {@link SettingsStore} instance.
 */
public final class SettingsStoreProvider implements a_2 {

  public final a_2<Context> contextProvider;

  /**
   * Always the process-wide store; the check turns a null into a failure here rather than later.
   */
  @Override public Object get() {
    SettingsStore store = SettingsStore.getInstance(contextProvider.get());
    v.G(store, "Cannot return null from a non-@Nullable @Provides method");
    return store;
  }

  public SettingsStoreProvider(a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }
}
