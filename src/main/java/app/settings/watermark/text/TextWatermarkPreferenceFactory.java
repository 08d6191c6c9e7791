package app.settings.watermark.text;

import android.content.Context;

import app.preference.SettingsStore;

import h.a.a_2;

public final class TextWatermarkPreferenceFactory implements a_2 {
  public final a_2<Context> contextProvider;

  public final a_2<SettingsStore> prefsProvider;

  public TextWatermarkPreferenceFactory(a_2<Context> contextProvider, a_2<SettingsStore> prefsProvider) {
    this.contextProvider = contextProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public final Object get() {
    // Every get returns a new preference built from the current provider values.
    return new TextWatermarkPreference(this.contextProvider.get(), this.prefsProvider.get());
  }
}
