/*
 * Injection provider that builds a new ImageWatermarkController on each get() call, taking the
 * context, settings store and file chooser from their own providers at that moment rather than
 * when the factory is created.
 */
package app.settings.watermark.image;

import android.content.Context;

import javax.inject.Provider;

import app.databinding.picker.FileChooser;
import app.preference.SettingsStore;

public final class ImageWatermarkControllerFactory implements Provider<ImageWatermarkController> {
  public final Provider<Context> contextProvider;

  public final Provider<FileChooser> fileChooserProvider;

  public final Provider<SettingsStore> prefsProvider;

  public ImageWatermarkControllerFactory(Provider<Context> contextProvider, Provider<SettingsStore> prefsProvider, Provider<FileChooser> fileChooserProvider) {
    this.contextProvider = contextProvider;
    this.prefsProvider = prefsProvider;
    this.fileChooserProvider = fileChooserProvider;
  }

  @Override
  public final ImageWatermarkController get() {
    // The controller takes its arguments as context, file chooser, then settings store, so they
    // are passed in a different order than this constructor's.
    return new ImageWatermarkController(this.contextProvider.get(), this.prefsProvider.get(), this.fileChooserProvider.get());
  }
}
