/*
 * Two tiers, each carrying a lowercase string label given at declaration.
 */
package app.billing.tiers;

public enum Tier {
    FREE("free"),
    PREMIUM("premium");

    public final String label;

    Tier(String label) {
        this.label = label;
    }
}
