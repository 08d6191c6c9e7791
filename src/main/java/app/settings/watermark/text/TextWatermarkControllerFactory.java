package app.settings.watermark.text;

import android.content.Context;

import app.preference.SettingsStore;

import javax.inject.Provider;

public final class TextWatermarkControllerFactory implements Provider {
  public final Provider<Context> contextProvider;

  public final Provider<SettingsStore> prefsProvider;

  public TextWatermarkControllerFactory(Provider<Context> contextProvider, Provider<SettingsStore> prefsProvider) {
    this.contextProvider = contextProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public final Object get() {
    // A new controller is created for each get call.
    return new TextWatermarkController(this.contextProvider.get(), this.prefsProvider.get());
  }
}
