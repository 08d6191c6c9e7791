/*
 * A dependency-injection provider that resolves the context on each get and returns the shared
 * store. The null check enforces the non-null contract of the provides method.
 */
package app.preference;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the shared {@link SettingsStore} instance.
 */
public final class SettingsStoreProvider implements Provider<SettingsStore> {

  public final Provider<Context> contextProvider;

  @Override public SettingsStore get() {
    // Only the first call's context matters, because getInstance creates the store just once.
    SettingsStore store = SettingsStore.getInstance(contextProvider.get());
    Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable @Provides method");
    return store;
  }

  public SettingsStoreProvider(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }
}
