/*
 * Holds a read-only view of a key-to-provider map for subclasses to return. Because it is a view
 * and not a copy, later changes to the passed map still show through.
 */
package inject.internal;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

public abstract class MapProviderBase<K, V> implements Provider<Map<K, Provider<V>>> {
    public final Map<K, Provider<V>> contributingMap;

    public MapProviderBase(Map<K, Provider<V>> map) {
        this.contributingMap = Collections.unmodifiableMap(map);
    }
}
