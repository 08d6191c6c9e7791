/*
 * Exposes the injector that framework objects fetch to inject themselves.
 */
package inject.android;

public interface HasAndroidInjector extends dagger.android.HasAndroidInjector {

    AndroidInjector<Object> androidInjector();
}
