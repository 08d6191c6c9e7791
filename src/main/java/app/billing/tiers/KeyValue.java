/*
 * Immutable pair of two strings, set once in the constructor.
 */
package app.billing.tiers;

public class KeyValue {

    public final String key;
    public final String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
