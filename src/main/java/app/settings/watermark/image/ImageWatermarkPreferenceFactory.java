package app.settings.watermark.image;

import android.content.Context;

import h.a.a_2;

import app.preference.SettingsStore;

public final class ImageWatermarkPreferenceFactory implements a_2 {
  public final a_2<Context> contextProvider;

  public final a_2<SettingsStore> prefsProvider;

  public ImageWatermarkPreferenceFactory(a_2<Context> contextProvider, a_2<SettingsStore> prefsProvider) {
    this.contextProvider = contextProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public final Object get() {
    // Each get builds a new preference from freshly obtained providers, so no instance is shared
    // between calls.
    return new ImageWatermarkPreference(this.contextProvider.get(), this.prefsProvider.get());
  }
}
