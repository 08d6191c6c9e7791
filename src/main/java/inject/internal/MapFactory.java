package inject.internal;

import java.util.Map;

import javax.inject.Provider;

/**
 * A {@link Provider} of a map of providers.
 */
public final class MapFactory<K, V>
        extends MapProviderBase<K, V> {

    public MapFactory(Map<K, Provider<V>> contributingMap) {
        super(contributingMap);
    }

    @Override
    public Map<K, Provider<V>> get() {
        // Returns the same map every call; none of its providers are invoked here.
        return contributingMap;
    }

}
