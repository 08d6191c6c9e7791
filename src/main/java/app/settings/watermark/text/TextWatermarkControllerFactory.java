/*
 * Injection provider that creates a new TextWatermarkController on each get(), resolving the
 * context and settings store providers only at that moment.
 */
package app.settings.watermark.text;

import android.content.Context;

import app.preference.SettingsStore;

import javax.inject.Provider;

public final class TextWatermarkControllerFactory implements Provider<TextWatermarkController> {
  public final Provider<Context> contextProvider;

  public final Provider<SettingsStore> prefsProvider;

  public TextWatermarkControllerFactory(Provider<Context> contextProvider, Provider<SettingsStore> prefsProvider) {
    this.contextProvider = contextProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public final TextWatermarkController get() {
    return new TextWatermarkController(this.contextProvider.get(), this.prefsProvider.get());
  }
}
