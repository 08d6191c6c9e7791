package inject.internal;

import javax.inject.Provider;

/**
 * A {@link Provider} which memoizes the result of {@code get()} by storing it in a field. It
 * uses the 'volatile' double-check pattern, using "this" as a guard.
 */
public final class SingleCheck<T> implements Provider<T> {
    public static final Object UNINITIALIZED_SENTINEL = new Object();

    public volatile Provider<T> delegate;
    /**
     * The sentinel tells "not yet computed" apart from a null result, so null is cached too.
     */
    public volatile Object cachedValue = UNINITIALIZED_SENTINEL;

    public SingleCheck(Provider<T> delegate) {
        this.delegate = delegate;
    }

    public static <P extends Provider<T>, T> Provider<T> of(P delegate) {
        // Avoids wrapping twice; a second layer would only add locking.
        return delegate instanceof SingleCheck ? delegate : new SingleCheck<T>(delegate);
    }

    @SuppressWarnings({"unchecked"})
    @Override
    public T get() {
        // Reads the volatile once, so the fast path costs a single volatile read.
        Object result = cachedValue;
        if (result == UNINITIALIZED_SENTINEL) {
            synchronized (this) {
                // Re-read under the lock, since another thread may have stored the value while
                // this one waited.
                result = cachedValue;
                if (result == UNINITIALIZED_SENTINEL) {
                    Object instance = delegate.get();
                    // Read after the call, so a recursive call that stored a value is caught.
                    cachedValue = result = checkDuplicateResult(cachedValue, instance);
                    // Release the delegate to GC.
                    delegate = null;
                }
            }
        }
        return (T) result;
    }

    public static Object checkDuplicateResult(Object previous, Object result) {
        // The same instance returned twice is accepted; only a different second result is an
        // error.
        if (previous != UNINITIALIZED_SENTINEL && previous != result) {
            throw new IllegalStateException(
                    "Scoped provider was invoked recursively returning different results: "
                            + previous
                            + " & "
                            + result
                            + ". This is likely due to a circular dependency.");
        }
        return result;
    }
}
