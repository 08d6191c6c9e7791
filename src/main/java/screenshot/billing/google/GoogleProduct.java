package screenshot.billing.google;

import com.android.billingclient.api.SkuDetails;

import screenshot.billing.Product;

/**
 * A product of Google Play; its details start the checkout.
 */
public class GoogleProduct extends Product {

    public final SkuDetails skuDetails;

    public GoogleProduct(SkuDetails skuDetails) {
        // skuDetails must not be null; id, title and description are read from it once, here.
        super(skuDetails.getSku(), skuDetails.getTitle(), skuDetails.getDescription());
        this.skuDetails = skuDetails;
    }
}
