/*
 * Builds the app's object graph from the ScarApp passed to its constructor: the application
 * becomes the Context provider, the settings store, view model factory and billing are held
 * through SingleCheck, view models come from a class-to-provider map, and every Android class that
 * asks for injection has an entry in an injector map. inject(ScarApp) gives the application the
 * dispatching injector built over that map, plus its initializers; each inject method then fills
 * the fields of one activity, fragment or service from the same providers. Fields read inside
 * lambdas must be assigned before those lambdas are created, which fixes the constructor's order.
 */
package com.tools.screenshot;

import android.content.Context;
import android.media.projection.MediaProjectionManager;

import androidx.lifecycle.ViewModel;

import app.capture.overlay.OverlayPresenter;
import app.capture.overlay.OverlayState;
import app.capture.overlay.OverlayStateFactory;
import app.capture2.CaptureIntentProvider;
import app.capture2.CaptureModule;
import app.core.main.capture.captured.preview.PreviewMediaViewModel;
import app.media.MediaStore;
import app.media.task.BitmapSaveTaskFactory;
import app.media.task.BitmapSaveTaskFactoryProvider;
import app.databinding.picker.FileChooser;
import app.notification.NotificationChannelSetupFactory;
import app.premium.PremiumStatusObserver;
import app.premium.TimedLoggerFactory;
import app.preference.SettingsStore;
import app.preference.SettingsStoreProvider;
import app.screenshot.core.common.usecase.DeleteUseCase;
import app.settings.watermark.image.ImageWatermarkController;
import app.settings.watermark.image.ImageWatermarkControllerFactory;
import app.settings.watermark.image.ImageWatermarkPreferenceFactory;
import app.settings.watermark.text.TextWatermarkController;
import app.settings.watermark.text.TextWatermarkControllerFactory;
import app.settings.watermark.text.TextWatermarkPreferenceFactory;
import app.service.tools.ToolManager;
import app.shared.android.lib.ui.viewmodel.ViewModelFactory;
import app.tools.screenshot.capture.captured.viewer.image.crop.CropImageViewModel;
import app.tools.screenshot.capture.captured.viewer.image.edit.EditImageViewModel;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.tools.screenshot.about.AboutFragment;
import com.tools.screenshot.advertisements.google.GoogleNativeAd;
import com.tools.screenshot.billing.Billing;
import com.tools.screenshot.billing.google.GoogleBilling;
import com.tools.screenshot.capture.captured.grid.CapturedMediaFragment;
import com.tools.screenshot.capture.captured.preview.PreviewMediaActivity;
import com.tools.screenshot.capture.captured.preview.PreviewNativeAdPresenter;
import com.tools.screenshot.capture.captured.viewer.image.crop.CropImageFragment;
import com.tools.screenshot.capture.captured.viewer.image.edit.EditImageActivity;
import com.tools.screenshot.capture.captured.viewer.image.edit.EditImageFragment;
import com.tools.screenshot.capture.screenrecorder.settings.ScreenRecorderSettingsFragment;
import com.tools.screenshot.capture.screenrecorder.tools.RecordingToolsActivity;
import com.tools.screenshot.capture.screenrecorder.tools.RecordingToolsFragment;
import com.tools.screenshot.capture.screenrecorder.tools.watermark.WatermarkSettingsActivity;
import com.tools.screenshot.capture.screenrecorder.tools.watermark.image.ImageWatermarkSettingsFragment;
import com.tools.screenshot.capture.screenrecorder.tools.watermark.text.TextWatermarkSettingsFragment;
import com.tools.screenshot.main.MainActivity;
import com.tools.screenshot.service.CaptureService;
import com.zaltaza.library.android.materialcore.ThemeInitializer;

import capture.foreground.ForegroundListenerFactory;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import inject.android.AndroidInjector;
import inject.internal.InstanceFactory;
import inject.internal.MapFactory;
import inject.internal.SingleCheck;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * The app's component, written the way Dagger generates one (no annotation processor runs here):
 * it joins the factories into providers, scoped ones through {@link SingleCheck}, and hands
 * dagger-android one injector per Android class.
 */
@SuppressWarnings("unchecked")
public final class DaggerAppComponent implements AndroidInjector<ScarApp> {

  /**
   * Hands out the ScarApp instance itself, so every context read here is that application object
   * rather than an activity.
   */
  public final Provider<Context> contextProvider;
  public final Provider<SettingsStore> settingsStoreProvider;
  public final Provider<ViewModelFactory> viewModelFactoryProvider;
  /**
   * Not wrapped in SingleCheck; the view model lambdas and CaptureService each call get when they
   * are created or injected.
   */
  public final Provider<BitmapSaveTaskFactory> bitmapSaveTaskFactoryProvider;
  /**
   * Maps each injectable Android class to a provider of its injector factory; only the dispatching
   * injector reads it.
   */
  public final Provider<Map<Class<?>, Provider<dagger.android.AndroidInjector.Factory<?>>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOfProvider;
  public final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;
  public final Provider<Billing> billingProvider;

  public DaggerAppComponent(ScarApp application) {
    this.contextProvider = new InstanceFactory<>(application);
    // The watermark factories, CaptureService and TextWatermarkSettingsFragment all read the
    // settings store through this one provider.
    this.settingsStoreProvider = SingleCheck.of(new SettingsStoreProvider(contextProvider));

    // The MediaStore supplier is a lambda that builds a new MediaStore over the application on
    // each call. This field is assigned before the view model lambdas below because Java rejects a
    // lambda that reads a blank final field not yet assigned.
    this.bitmapSaveTaskFactoryProvider = new BitmapSaveTaskFactoryProvider(() -> new MediaStore(application), contextProvider);

    // ViewModelFactory.create matches these keys exactly and throws IllegalArgumentException for a
    // missing class, so a model must be registered under the very class that screens ask for.
    Map<Class<? extends ViewModel>, Provider<? extends ViewModel>> viewModels = new HashMap<>();
    viewModels.put(OverlayState.class, new OverlayStateFactory(contextProvider));
    // Each new editor or crop model receives whatever the bitmap save task provider returns at
    // that moment.
    viewModels.put(EditImageViewModel.class, () -> new EditImageViewModel(bitmapSaveTaskFactoryProvider.get()));
    viewModels.put(CropImageViewModel.class, () -> new CropImageViewModel(bitmapSaveTaskFactoryProvider.get()));
    // The preview model also gets a DeleteUseCase over its own new MediaStore.
    viewModels.put(PreviewMediaViewModel.class, () -> new PreviewMediaViewModel(bitmapSaveTaskFactoryProvider.get(), new DeleteUseCase(new MediaStore(application))));
    // FileChooser::new passes the FileChooser constructor to the image watermark factory as a
    // supplier.
    viewModels.put(ImageWatermarkController.class, new ImageWatermarkControllerFactory(contextProvider, settingsStoreProvider, FileChooser::new));
    viewModels.put(TextWatermarkController.class, new TextWatermarkControllerFactory(contextProvider, settingsStoreProvider));
    // This one factory serves every fragment and activity that receives viewModelFactory below.
    this.viewModelFactoryProvider = SingleCheck.of(() -> new ViewModelFactory(viewModels));
    // provideBilling runs only when billingProvider is read, which happens in the AboutFragment
    // and PreviewMediaActivity injectors.
    this.billingProvider = SingleCheck.of(() -> provideBilling(application));

    Map<Class<?>, Provider<dagger.android.AndroidInjector.Factory<?>>> injectors = new HashMap<>();
    injectors.put(MainActivity.class, factoryOf(this::injectMainActivity));
    injectors.put(CapturedMediaFragment.class, factoryOf(this::injectCapturedMediaFragment));
    injectors.put(EditImageActivity.class, factoryOf(this::injectEditImageActivity));
    injectors.put(EditImageFragment.class, factoryOf(this::injectEditImageFragment));
    injectors.put(CropImageFragment.class, factoryOf(this::injectCropImageFragment));
    // These two classes are accepted by the dispatcher but get a no-op injector, so no fields are
    // set on them.
    injectors.put(ScreenRecorderSettingsFragment.class, factoryOf(instance -> {}));
    injectors.put(AboutFragment.class, factoryOf(this::injectAboutFragment));
    injectors.put(CaptureService.class, factoryOf(this::injectCaptureService));
    injectors.put(WatermarkSettingsActivity.class, factoryOf(this::injectWatermarkSettingsActivity));
    injectors.put(ImageWatermarkSettingsFragment.class, factoryOf(this::injectImageWatermarkSettingsFragment));
    injectors.put(RecordingToolsActivity.class, factoryOf(this::injectRecordingToolsActivity));
    injectors.put(RecordingToolsFragment.class, factoryOf(instance -> {}));
    injectors.put(TextWatermarkSettingsFragment.class, factoryOf(this::injectTextWatermarkSettingsFragment));
    injectors.put(PreviewMediaActivity.class, factoryOf(this::injectPreviewMediaActivity));
    this.mapOfClassOfAndProviderOfAndroidInjectorFactoryOfProvider = new MapFactory<>(injectors);
    // The second map is empty, so only the class-keyed entries above can resolve an injection.
    this.dispatchingAndroidInjectorProvider = SingleCheck.of(DispatchingAndroidInjector_Factory.create(
        mapOfClassOfAndProviderOfAndroidInjectorFactoryOfProvider, new InstanceFactory<>(Collections.emptyMap())));
  }

  /**
   * Adapts one inject method to dagger-android's factory shape: the provider yields a factory
   * whose create ignores the instance it gets and always returns the same injector. The
   * class-level annotation suppresses the unchecked cast.
   */
  public static <T> Provider<dagger.android.AndroidInjector.Factory<?>> factoryOf(dagger.android.AndroidInjector<T> injector) {
    return () -> (dagger.android.AndroidInjector.Factory<T>) instance -> injector;
  }

  @Override
  public void inject(ScarApp application) {
    // The dispatcher is fetched once here and bound through a method reference, so later
    // injections through the application all use that instance.
    application.injector = dispatchingAndroidInjectorProvider.get()::inject;
    // Set.of gives an immutable set and throws if either initializer is null; the initializers are
    // only stored here, not run.
    application.initializers = Set.of(
        NotificationChannelSetupFactory.InstanceHolder.INSTANCE.get(),
        new ThemeInitializer());
  }

  /** The store; its state is reported to analytics as the premium status. */
  public static Billing provideBilling(Context context) {
    Billing billing = new GoogleBilling(context);
    // observeForever ties the observer to no lifecycle, so it keeps reporting the premium status
    // for as long as the billing state lives.
    billing.state.observeForever(new PremiumStatusObserver(context, billing));
    return billing;
  }

  public void injectMainActivity(MainActivity instance) {
    // Giving the activity the dispatcher lets the fragments it hosts be injected through the same
    // injector map.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
  }

  public void injectCapturedMediaFragment(CapturedMediaFragment instance) {
    instance.viewModelFactory = viewModelFactoryProvider.get();
    // A new OverlayPresenter and CaptureIntentProvider are built on each injection; the projection
    // manager comes from the application's system services.
    instance.overlayPresenter = new OverlayPresenter(CaptureModule.provideHelper());
    instance.captureIntentProvider = new CaptureIntentProvider(
        (MediaProjectionManager) contextProvider.get().getSystemService(Context.MEDIA_PROJECTION_SERVICE));
  }

  public void injectCaptureService(CaptureService instance) {
    instance.settingsStore = settingsStoreProvider.get();
    instance.bitmapSaveTaskFactory = bitmapSaveTaskFactoryProvider.get();
    instance.foregroundListener = ForegroundListenerFactory.InstanceHolder.INSTANCE.get();
    // Watermark preferences are built at injection time, image before text, and the ToolManager
    // receives them in that order.
    instance.toolManager = new ToolManager(Arrays.asList(
        new ImageWatermarkPreferenceFactory(contextProvider, settingsStoreProvider).get(),
        new TextWatermarkPreferenceFactory(contextProvider, settingsStoreProvider).get()));
    instance.timedLogger = TimedLoggerFactory.InstanceHolder.INSTANCE.get();
    // The logger's context is set after the holder hands it out, so the logger has a context only
    // once this injection has run.
    instance.timedLogger.context = contextProvider.get();
  }

  public void injectEditImageActivity(EditImageActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
  }

  public void injectEditImageFragment(EditImageFragment instance) {
    // Only the view model factory is injected; the fragment gets EditImageViewModel through it,
    // registered above.
    instance.viewModelFactory = viewModelFactoryProvider.get();
  }

  public void injectCropImageFragment(CropImageFragment instance) {
    instance.viewModelFactory = viewModelFactoryProvider.get();
  }

  public void injectAboutFragment(AboutFragment instance) {
    instance.billing = billingProvider.get();
  }

  public void injectWatermarkSettingsActivity(WatermarkSettingsActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
  }

  public void injectImageWatermarkSettingsFragment(ImageWatermarkSettingsFragment instance) {
    instance.viewModelFactory = viewModelFactoryProvider.get();
  }

  public void injectRecordingToolsActivity(RecordingToolsActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
  }

  public void injectTextWatermarkSettingsFragment(TextWatermarkSettingsFragment instance) {
    instance.viewModelFactory = viewModelFactoryProvider.get();
    // Read from the same settings store provider that CaptureService and the watermark factories
    // use.
    instance.preferenceStore = settingsStoreProvider.get();
  }

  public void injectPreviewMediaActivity(PreviewMediaActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    instance.billing = billingProvider.get();
    // Billing and the view model factory come from the providers that AboutFragment and the
    // fragments also read.
    instance.viewModelFactory = viewModelFactoryProvider.get();
    // The native ad unit id comes from the string resource preview_native_ad_unit_id and is paired
    // with default NativeAdOptions.
    instance.nativeAdPresenter = new PreviewNativeAdPresenter(new GoogleNativeAd.NativeAdConfig(
        contextProvider.get().getString(R.string.preview_native_ad_unit_id), new NativeAdOptions.Builder().build()));
  }
}
