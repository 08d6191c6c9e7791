package inject.android;

/** Injects members into instances of the given type; dagger-android takes it as its own. */
public interface AndroidInjector<T> extends dagger.android.AndroidInjector<T> {

    /** Creates an injector for an instance. */
    interface InjectorFactory<T> {
        AndroidInjector<T> create(T instance);
    }

    /** Injects the members of {@code instance}. */
    void inject(T instance);
}
