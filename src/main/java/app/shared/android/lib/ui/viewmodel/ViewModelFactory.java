package app.shared.android.lib.ui.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

import javax.inject.Provider;

/**
 * Makes the app's view models from their providers, and finds them in a screen's view model
 * store, so a model outlives the recreation of its screen.
 */
public class ViewModelFactory implements ViewModelProvider.Factory {

  /**
   * Keyed by exact class: a subclass or interface of a registered model finds no entry.
   */
  public final Map<Class<? extends ViewModel>, Provider<? extends ViewModel>> providers;

  public ViewModelFactory(Map<Class<? extends ViewModel>, Provider<? extends ViewModel>> providers) {
    this.providers = providers;
  }

  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    // The lookup is by exact class, so the requested class must equal a key.
    Provider<? extends ViewModel> provider = providers.get(modelClass);
    if (provider == null) {
      // Throws for an unregistered class instead of returning null to ViewModelProvider.
      throw new IllegalArgumentException("No view model provider for " + modelClass);
    }
    // cast throws ClassCastException if a provider is registered under the wrong class.
    return modelClass.cast(provider.get());
  }

  /**
   * Returns the model already in the store when there is one, so create runs only on the first
   * request for that store.
   */
  public <T extends ViewModel> T get(Fragment fragment, Class<T> modelClass) {
    return new ViewModelProvider(fragment, this).get(modelClass);
  }

  public <T extends ViewModel> T get(FragmentActivity activity, Class<T> modelClass) {
    return new ViewModelProvider(activity, this).get(modelClass);
  }
}
