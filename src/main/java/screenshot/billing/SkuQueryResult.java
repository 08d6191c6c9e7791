package screenshot.billing;

import com.google.common.base.Optional;

/**
 * The answer to a product query: whether it loaded, the product found, and whether it is bought.
 */
public class SkuQueryResult {

    public final boolean loaded;
    public final boolean purchased;
    /**
     * May be null; getProduct then returns an absent Optional, never null.
     */
    public final Product product;

    public SkuQueryResult(boolean loaded, boolean purchased, Product product) {
        this.loaded = loaded;
        this.purchased = purchased;
        this.product = product;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public Optional<Product> getProduct() {
        return Optional.fromNullable(product);
    }
}
