/*
 * Provider that creates a new ImageWatermarkPreference on each get(), resolving the context and
 * settings store providers at call time rather than when the factory is built.
 */
package app.settings.watermark.image;

import android.content.Context;

import javax.inject.Provider;

import app.preference.SettingsStore;

public final class ImageWatermarkPreferenceFactory implements Provider<ImageWatermarkPreference> {
  public final Provider<Context> contextProvider;

  public final Provider<SettingsStore> prefsProvider;

  public ImageWatermarkPreferenceFactory(Provider<Context> contextProvider, Provider<SettingsStore> prefsProvider) {
    this.contextProvider = contextProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public final ImageWatermarkPreference get() {
    return new ImageWatermarkPreference(this.contextProvider.get(), this.prefsProvider.get());
  }
}
