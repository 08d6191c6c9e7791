/*
 * A stateless Guava function that maps each purchase to its sku string.
 */
package screenshot.billing.google;

import com.google.common.base.Function;

import screenshot.billing.Purchase;

/**
 * The sku of a purchase.
 */
public enum PurchaseSkuFunction implements Function<Purchase, String> {
    INSTANCE;

    @Override
    public String apply(Purchase purchase) {
        return purchase.sku;
    }
}
