package app.settings.watermark.text;

import android.content.Context;

import app.preference.SettingsStore;

import h.a.a_2;

public final class TextWatermarkControllerFactory implements a_2 {
  public final a_2<Context> contextProvider;

  public final a_2<SettingsStore> prefsProvider;

  public TextWatermarkControllerFactory(a_2<Context> contextProvider, a_2<SettingsStore> prefsProvider) {
    this.contextProvider = contextProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public final Object get() {
    // A new controller is created for each get call.
    return new TextWatermarkController(this.contextProvider.get(), this.prefsProvider.get());
  }
}
