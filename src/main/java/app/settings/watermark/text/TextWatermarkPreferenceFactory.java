/*
 * Provider that creates a new TextWatermarkPreference on each get(), resolving the context and
 * settings store providers at call time rather than when the factory is built.
 */
package app.settings.watermark.text;

import android.content.Context;

import app.preference.SettingsStore;

import javax.inject.Provider;

public final class TextWatermarkPreferenceFactory implements Provider<TextWatermarkPreference> {
  public final Provider<Context> contextProvider;

  public final Provider<SettingsStore> prefsProvider;

  public TextWatermarkPreferenceFactory(Provider<Context> contextProvider, Provider<SettingsStore> prefsProvider) {
    this.contextProvider = contextProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public final TextWatermarkPreference get() {
    return new TextWatermarkPreference(this.contextProvider.get(), this.prefsProvider.get());
  }
}
