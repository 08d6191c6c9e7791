package inject.android;

/** Injects members into instances of the given type. */
public interface AndroidInjector<T> {

    /** Creates an injector for an instance. */
    interface InjectorFactory<T> {
        AndroidInjector<T> create(T instance);
    }

    /** Injects the members of {@code instance}. */
    void inject(T instance);
}
