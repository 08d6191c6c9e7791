package app.premium.ui;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.transition.TransitionManager;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.google.common.base.Optional;
import com.tools.screenshot.R;
import com.tools.screenshot.about.AboutFragment;
import com.tools.screenshot.billing.Billing;
import com.tools.screenshot.billing.google.GoogleBilling;

import app.analytics.firebase.ContextEventBuilder;
import app.ui.items.PriceInfo;
import app.ui.imagesource.DrawableImageSource;
import app.ui.imagesource.ImageSource;
import app.ui.imagesource.ResourceImageSource;

import helpers.Events;

import screenshot.billing.Product;
import screenshot.billing.Purchase;
import screenshot.billing.SkuQueryResult;
import screenshot.billing.google.GoogleProduct;
import screenshot.billing.google.PurchaseSkuFunction;
import screenshot.databinding.CardPremiumStatusBinding;
import screenshot.databinding.FragmentAboutBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Drives the premium status card on the about screen: shows the offer, starts checkout, and
 * switches to the premium look once a purchase is seen.
 */
public class PremiumCardPresenter {

    /**
     * A fixed price used only for analytics events; it is never read from the store, so logged
     * values stay 4.99 USD whatever the real price is.
     */
    public static final PriceInfo PREMIUM_SKU;
    public final Billing billing;

    /**
     * Must be set before any method below runs; each of them reaches the fragment or its binding
     * without a null check.
     */
    public AboutFragment aboutFragment;

    public CardPremiumStatusBinding premiumCard;
    /**
     * Remembers the product from the last checkout so onPurchasesUpdated can log a purchase event;
     * it is cleared after every purchase update.
     */
    public Product selectedItem;

    static {
        PriceInfo price = new PriceInfo();
        price.amount = 4.99;
        price.currencyCode = "USD";
        PREMIUM_SKU = price;
    }

    public PremiumCardPresenter(Billing billing) {
        this.billing = billing;
    }

    /**
     * Inflates the card lazily and only once. It goes in at index 1 of the container, so the
     * container must already hold at least one child or addView throws.
     */
    public final void ensurePremiumCard() {
        if (premiumCard == null) {
            LayoutInflater inflater = LayoutInflater.from(aboutFragment.C0());
            premiumCard = DataBindingUtil.inflate(inflater, R.layout.card_premium_status, null, false);
            TransitionManager.beginDelayedTransition(((FragmentAboutBinding) aboutFragment.binding).container, null);
            ((FragmentAboutBinding) aboutFragment.binding).container.addView(premiumCard.getRoot(), 1);
        }
    }

    /**
     * Checks the SKU list, builds the purchase parameters, launches the store flow, then always
     * logs begin_checkout, even when the launch failed.
     */
    public void startCheckout(Product item, View rootView) {
        selectedItem = item;
        Activity activity = aboutFragment.B0();
        // The casts here assume the Google billing backend and a GoogleProduct item; any other
        // kind throws ClassCastException.
        GoogleBilling googleBilling = (GoogleBilling) billing;

        // Validate the requested SKUs before building the purchase flow parameters
        ArrayList<SkuDetails> skus = new ArrayList<>();
        // The list always holds exactly one entry, so the empty and multi-SKU checks below never
        // trigger; only the null check can fail.
        skus.add(((GoogleProduct) item).skuDetails);
        if (skus.isEmpty()) {
            throw new IllegalArgumentException("SkuDetails must be provided.");
        }
        for (SkuDetails sku : skus) {
            if (sku == null) {
                throw new IllegalArgumentException("SKU cannot be null.");
            }
        }
        if (skus.size() > 1) {
            SkuDetails first = skus.get(0);
            String type = first.getType();
            for (SkuDetails sku : skus) {
                if (!type.equals(sku.getType())) {
                    throw new IllegalArgumentException("SKUs should have the same type.");
                }
            }
            String packageName = first.c();
            if (TextUtils.isEmpty(packageName)) {
                for (SkuDetails sku : skus) {
                    if (!TextUtils.isEmpty(sku.c())) {
                        throw new IllegalArgumentException("All SKUs must have the same package name.");
                    }
                }
            } else {
                for (SkuDetails sku : skus) {
                    if (!packageName.equals(sku.c())) {
                        throw new IllegalArgumentException("All SKUs must have the same package name.");
                    }
                }
            }
        }
        // Every optional field is cleared: no account id, no SKU being replaced, no proration
        // mode, and the flag in h is false.
        BillingFlowParams params = new BillingFlowParams(null);
        params.a = null;
        params.b = null;
        params.e = null;
        params.c = null;
        params.d = null;
        params.f = 0;
        params.g = skus;
        params.h = false;

        // Launch the purchase flow through the billing client; failures are reported back to the client
        BillingClientImpl client = (BillingClientImpl) googleBilling.billingClient;
        BillingResult failure;
        // A client that is not connected reports a failure result through the client listener
        // instead of throwing.
        if (!client.isReady()) {
            failure = d.b.a.a.v.l;
        } else {
            ArrayList<SkuDetails> selected = new ArrayList<>();
            selected.addAll(params.g);
            SkuDetails firstSku = selected.get(0);
            String skuType = firstSku.getType();
            boolean replacesSku = params.c != null;
            // Subscription SKUs, and replacing an existing SKU, need client features; if those are
            // missing the flow fails early.
            if (skuType.equals("subs") && !client.h) {
                d.g.b.b.h.j.b_2.h("BillingClient", "Current client doesn't support subscriptions.");
                failure = d.b.a.a.v.n;
            } else if (replacesSku && !client.i) {
                d.g.b.b.h.j.b_2.h("BillingClient", "Current client doesn't support subscriptions update.");
                failure = d.b.a.a.v.o;
            } else {
                // A SKU with a package name counts as an extra parameter, so such SKUs also need
                // extras support in the client.
                boolean allHavePackageName = true;
                for (SkuDetails sku : params.g) {
                    if (sku.c().isEmpty()) {
                        allHavePackageName = false;
                        break;
                    }
                }
                boolean hasExtraParams = params.h || params.b != null || params.a != null || params.e != null
                        || params.f != 0 || allHavePackageName;
                if (hasExtraParams && !client.j) {
                    d.g.b.b.h.j.b_2.h("BillingClient",
                            "Current client doesn't support extra params for buy intent.");
                    failure = d.b.a.a.v.h;
                } else {
                    // Joins the SKUs with ", " for logging only; for example, two SKUs give "a,
                    // b".
                    String skuList = "";
                    for (int index = 0; index < selected.size(); index++) {
                        skuList = skuList + selected.get(index);
                        if (index < selected.size() - 1) {
                            skuList = skuList + ", ";
                        }
                    }
                    d.g.b.b.h.j.b_2.e("BillingClient",
                            "Constructing buy intent for " + skuList + ", item type: " + skuType);
                    Callable callable;
                    if (client.j) {
                        Bundle extras = new Bundle();
                        extras.putString("playBillingLibraryVersion", client.b);
                        if (params.f != 0) {
                            extras.putInt("prorationMode", params.f);
                        }
                        if (!TextUtils.isEmpty(params.b)) {
                            extras.putString("accountId", params.b);
                        }
                        if (!TextUtils.isEmpty(params.e)) {
                            extras.putString("obfuscatedProfileId", params.e);
                        }
                        if (params.h) {
                            extras.putBoolean("vr", true);
                        }
                        if (!TextUtils.isEmpty(params.c)) {
                            extras.putStringArrayList("skusToReplace",
                                    new ArrayList<>(Arrays.asList(new String[]{params.c})));
                        }
                        if (!TextUtils.isEmpty(params.d)) {
                            extras.putString("oldSkuPurchaseToken", params.d);
                        }
                        if (client.l && client.p) {
                            extras.putBoolean("enablePendingPurchases", true);
                        }
                        if (!firstSku.b.optString("skuDetailsToken").isEmpty()) {
                            extras.putString("skuDetailsToken", firstSku.b.optString("skuDetailsToken"));
                        }
                        if (!TextUtils.isEmpty(firstSku.c())) {
                            extras.putString("skuPackageName", firstSku.c());
                        }
                        if (!TextUtils.isEmpty(client.r)) {
                            extras.putString("accountName", client.r);
                        }
                        if (selected.size() > 1) {
                            ArrayList<String> additionalSkus = new ArrayList<>(selected.size() - 1);
                            for (int index = 1; index < selected.size(); index++) {
                                additionalSkus.add(selected.get(index).getSku());
                            }
                            extras.putStringArrayList("additionalSkus", additionalSkus);
                        }
                        // The extras call uses billing API version 9 if client.l is set, 7 if the
                        // flag in h is set, and 6 otherwise.
                        int apiVersion = client.l ? 9 : params.h ? 7 : 6;
                        callable = new d.b.a.a.n(client, apiVersion, firstSku, skuType, params, extras);
                    } else {
                        callable = replacesSku
                                ? new d.b.a.a.m_2(client, params, firstSku)
                                : new d.b.a.a.p(client, firstSku, skuType);
                    }
                    // Runs the request off the main thread and waits at most 5000 ms; a timeout or
                    // cancellation reports a separate failure result from other exceptions.
                    Future future = client.d(callable, 5000L, null);
                    try {
                        Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                        int responseCode = d.g.b.b.h.j.b_2.a(response, "BillingClient");
                        String debugMessage = d.g.b.b.h.j.b_2.g(response, "BillingClient");
                        // A non-zero code from the store is passed to the client listener here,
                        // and failure is then cleared so it is not reported a second time.
                        if (responseCode != 0) {
                            d.g.b.b.h.j.b_2.h("BillingClient",
                                    "Unable to buy item, Error response code: " + responseCode);
                            BillingResult.Builder resultBuilder = BillingResult.newBuilder();
                            resultBuilder.a = responseCode;
                            resultBuilder.b = debugMessage;
                            client.c(resultBuilder.build());
                        } else {
                            // On success the store's pending intent is wrapped in the proxy
                            // activity, which sends the result back through the client's result
                            // receiver.
                            Intent intent = new Intent(activity, ProxyBillingActivity.class);
                            intent.putExtra("result_receiver", client.s);
                            intent.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
                            activity.startActivity(intent);
                        }
                        failure = null;
                    } catch (TimeoutException | CancellationException e) {
                        d.g.b.b.h.j.b_2.h("BillingClient",
                                "Time out while launching billing flow: ; for sku: " + skuList + "; try to reconnect");
                        failure = d.b.a.a.v.m;
                    } catch (Exception e) {
                        d.g.b.b.h.j.b_2.h("BillingClient",
                                "Exception while launching billing flow: ; for sku: " + skuList + "; try to reconnect");
                        failure = d.b.a.a.v.l;
                    }
                }
            }
        }
        // Any early failure set above is delivered through the same listener path as store errors.
        if (failure != null) {
            client.c(failure);
        }

        ContextEventBuilder event = (ContextEventBuilder) Events.newEvent(rootView.getContext());
        String itemId = item.id;
        String itemName = item.title;
        PriceInfo price = PREMIUM_SKU;
        event.eventName = "begin_checkout";
        if (price.currencyCode != null) {
            event.params.bundle.putString("currency", price.currencyCode);
        }
        event.params.bundle.putDouble("value", price.amount);
        Bundle itemBundle = new Bundle();
        if (itemId != null) {
            itemBundle.putString("item_id", itemId);
        }
        if (itemName != null) {
            itemBundle.putString("item_name", itemName);
        }
        itemBundle.putDouble("price", price.amount);
        event.params.bundle.putParcelableArray("items", new Parcelable[]{itemBundle});
        event.logEvent();
    }

    /**
     * Treats the user as premium if any purchase holds either of the two remove-ads SKUs; other
     * SKUs are ignored.
     */
    public final void onPurchasesUpdated(Collection<Purchase> purchases) {
        Collection<?> skus = d.g.c.b.i_2.v(d.g.c.b.e_2.o(purchases)
                .q(PurchaseSkuFunction.INSTANCE)
                .p());

        boolean isPremium = d.g.c.b.e_2.o(Arrays.asList("com.tools.screenshot.removeads.lifetime",
                "com.tools.screenshot.remove.ads.recorder"))
                .c(skus::contains);

        if (isPremium) {
            showPremiumUser();
            // Logs the first purchase in the collection, which need not be the premium one. A
            // purchase event is only logged if checkout was started from this screen.
            Purchase purchase = purchases.iterator().next();
            if (selectedItem != null) {
                Product item = selectedItem;
                ContextEventBuilder event = (ContextEventBuilder) Events.newEvent(aboutFragment.C0());
                String itemId = item.id;
                String itemName = item.title;
                PriceInfo price = PREMIUM_SKU;
                event.eventName = "purchase";
                if (price.currencyCode != null) {
                    event.params.bundle.putString("currency", price.currencyCode);
                }
                event.params.bundle.putDouble("value", price.amount);
                Bundle itemBundle = new Bundle();
                if (itemId != null) {
                    itemBundle.putString("item_id", itemId);
                }
                if (itemName != null) {
                    itemBundle.putString("item_name", itemName);
                }
                itemBundle.putDouble("price", price.amount);
                event.params.bundle.putParcelableArray("items", new Parcelable[]{itemBundle});
                event.params.bundle.putString("transaction_id", purchase.orderId);
                event.params.bundle.putString("affiliation", purchase.affiliation);
                event.logEvent();
            }
        }

        // Cleared even when nothing premium was bought, so a later update cannot log a stale
        // product.
        selectedItem = null;
    }

    /**
     * A result that is already purchased wins; when loaded with no product, or not yet loaded, the
     * screen is left unchanged.
     */
    public final void onSkuQueryResult(SkuQueryResult result) {
        if (result.isPurchased()) {
            showPremiumUser();
        } else if (result.isLoaded()) {
            Optional<Product> item = result.getProduct();
            if (item.isPresent()) {
                Product skuItem = item.get();
                ensurePremiumCard();

                TransitionManager.beginDelayedTransition(((FragmentAboutBinding) aboutFragment.binding).container, null);

                premiumCard.card.setCardBackgroundColor(ContextCompat.getColor(aboutFragment.C0(), R.color.indigo_50));

                ResourceImageSource icon = new ResourceImageSource(R.drawable.ic_premium_24dp);
                premiumCard.icon.setImageResource(icon.resId);
                String title = skuItem.title;
                {
                    // Keeps only the text before the first '('; for example "Remove ads
                    // (Screenshot)" gives "Remove ads". A title with no '(' is kept whole.
                    int bracketPos = title.indexOf('(');
                    if (bracketPos != -1) {
                        try {
                            title = title.substring(0, bracketPos).trim();
                        } catch (Exception e) {
                            m.a.a_2.d.e(e);
                        }
                    }
                }
                premiumCard.title.setText(title);
                premiumCard.title.setTextColor(Color.BLACK);

                premiumCard.subtitle.setText(skuItem.description);
                premiumCard.subtitle.setTextColor(Color.BLACK);

                // The product is captured by the listener, so every tap starts checkout for the
                // product from this query result.
                premiumCard.card.setOnClickListener(v -> startCheckout(skuItem, v));
            }
        }
    }

    /**
     * Sets the card to the premium state; the empty click listener replaces the checkout listener
     * so taps no longer start a purchase.
     */
    public final void showPremiumUser() {
        ensurePremiumCard();

        TransitionManager.beginDelayedTransition(((FragmentAboutBinding) aboutFragment.binding).container, null);

        Context context = premiumCard.getRoot().getContext();
        premiumCard.card.setOnClickListener(v -> {
        });
        premiumCard.card.setCardBackgroundColor(ContextCompat.getColor(context, R.color.indigo_500));

        ResourceImageSource imageSource = new ResourceImageSource(R.drawable.ic_verified_user_black_24dp);
        // Tints the icon white to contrast with the indigo_500 background; the cast assumes tinted
        // returns a DrawableImageSource.
        ImageSource coloredImage = imageSource.tinted(context, Color.WHITE);
        premiumCard.icon.setImageDrawable(((DrawableImageSource) coloredImage).drawable);
        premiumCard.title.setText(R.string.you_are_premium_user);
        premiumCard.title.setTextColor(Color.WHITE);

        premiumCard.subtitle.setText(R.string.thank_you_for_upgrade);
        premiumCard.subtitle.setTextColor(Color.WHITE);
    }
}
