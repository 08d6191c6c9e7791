package app.settings.watermark.image;

import android.content.Context;

import h.a.a_2;

import app.databinding.picker.FileChooser;
import app.preference.SettingsStore;

public final class ImageWatermarkControllerFactory implements a_2 {
  public final a_2<Context> contextProvider;

  public final a_2<FileChooser> fileChooserProvider;

  public final a_2<SettingsStore> prefsProvider;

  public ImageWatermarkControllerFactory(a_2<Context> contextProvider, a_2<SettingsStore> prefsProvider, a_2<FileChooser> fileChooserProvider) {
    this.contextProvider = contextProvider;
    this.prefsProvider = prefsProvider;
    this.fileChooserProvider = fileChooserProvider;
  }

  @Override
  public final Object get() {
    // A new controller is built per get, and the providers are passed in the order context, prefs,
    // then file chooser.
    return new ImageWatermarkController(this.contextProvider.get(), this.prefsProvider.get(), this.fileChooserProvider.get());
  }
}
