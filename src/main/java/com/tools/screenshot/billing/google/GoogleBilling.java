/*
 * Opens a Play Billing connection on lifecycle create, then after a successful setup asks for past
 * purchases and for the remove-ads product details at the same time. Purchase answers, from that
 * query and from new buys alike, become the app's Purchase list and a premium flag in state. The
 * product answer becomes a SkuQueryResult that copies whatever premium flag state holds at that
 * moment; a failed setup posts a non-premium state and nothing else.
 */
package com.tools.screenshot.billing.google;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.tools.screenshot.billing.Billing;

import app.core.main.billing.BillingState;

import screenshot.billing.Purchase;
import screenshot.billing.SkuQueryResult;
import screenshot.billing.google.GoogleProduct;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

/**
 * Billing through Google Play. It connects when a screen using it is created; where there is no
 * store the connection fails and the user counts as not premium.
 */
public class GoogleBilling extends Billing
        implements BillingClientStateListener, SkuDetailsResponseListener, PurchasesUpdatedListener {

    /** The remove-ads products; buying either one makes the user premium. */
    public static final List<String> SKUS = Arrays.asList("com.tools.screenshot.removeads.lifetime",
            "com.tools.screenshot.remove.ads.recorder");

    public final BillingClient billingClient;

    public GoogleBilling(Context context) {
        // Registers this object as the purchase listener, so purchases made later also arrive at
        // onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
    }

    @Override
    public void onCreate() {
        // Skips a new connection while one is ready, so screens created later reuse it.
        if (!billingClient.isReady()) {
            billingClient.startConnection(this);
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Timber.w("Billing unavailable: %s", result.getDebugMessage());
            state.setValue(new BillingState(false));
            return;
        }
        // Both queries answer asynchronously; nothing here orders one before the other.
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, this::onPurchasesUpdated);
        billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(SKUS)
                .setType(BillingClient.SkuType.INAPP).build(), this);
    }

    /** The next screen that is created connects again. */
    @Override
    public void onBillingServiceDisconnected() {
        Timber.w("Billing service disconnected");
    }

    @Override
    public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> details) {
        boolean loaded = result.getResponseCode() == BillingClient.BillingResponseCode.OK;
        // Only the first returned detail becomes the product; on an error or an empty list the
        // product is null, yet a result is still posted.
        GoogleProduct product = loaded && details != null && !details.isEmpty() ? new GoogleProduct(details.get(0)) : null;
        // Premium is read from state as set so far: if the purchase answer has not arrived yet,
        // state is still empty and premium reads false.
        skuQueryResult.setValue(new SkuQueryResult(loaded, state.getValue() != null && state.getValue().isPremium(), product));
    }

    /** Failed or cancelled flows come here too, with no purchases; they change nothing. */
    @Override
    public void onPurchasesUpdated(BillingResult result, List<com.android.billingclient.api.Purchase> list) {
        // Earlier purchases and state keep their values.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || list == null) {
            Timber.w("No purchase: %s %s", result.getResponseCode(), result.getDebugMessage());
            return;
        }
        List<Purchase> bought = new ArrayList<>();
        boolean premium = false;
        for (com.android.billingclient.api.Purchase purchase : list) {
            for (String sku : purchase.getSkus()) {
                bought.add(new Purchase(sku, purchase.getOrderId(), "Google Play"));
                // Example: a purchase whose skus hold the lifetime product adds one entry and sets
                // premium true; a purchase of any other sku adds an entry but leaves premium
                // false.
                premium |= SKUS.contains(sku);
            }
        }
        purchases.setValue(bought);
        state.setValue(new BillingState(premium));
    }
}
