package inject.internal;

import javax.inject.Provider;

/** A {@link Provider} implementation which provides a single specified instance. */
public final class InstanceFactory<T> implements Provider<T> {

    public final T instance;

    /**
     * A null instance is stored as given and returned from every get().
     */
    public InstanceFactory(T instance) {
        this.instance = instance;
    }

    @Override
    public T get() {
        return instance;
    }
}
