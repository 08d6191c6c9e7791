package screenshot.billing;

/**
 * One bought product (sku) of an order; affiliation names the store.
 */
public class Purchase {

    /**
     * PurchaseSkuFunction maps a purchase to this field.
     */
    public final String sku;
    public final String orderId;
    public final String affiliation;

    public Purchase(String sku, String orderId, String affiliation) {
        this.sku = sku;
        this.orderId = orderId;
        this.affiliation = affiliation;
    }
}
