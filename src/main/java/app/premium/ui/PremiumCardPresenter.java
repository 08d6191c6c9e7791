/*
 * Drives the premium status card inside the about screen's container and reports checkout and
 * purchase events to analytics. aboutFragment must be assigned before the card is built or
 * updated, because ensurePremiumCard inflates the card lazily from its context and inserts it into
 * that fragment's binding. onSkuQueryResult either shows the premium state or fills the card with
 * the product offer, and a click on the offer calls startCheckout, which stores the product in
 * selectedItem. onPurchasesUpdated then switches to the premium state, logs a purchase event for
 * the stored product and clears it. Both analytics events take their price from the fixed
 * PREMIUM_SKU.
 */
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

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableSet;
import com.tools.screenshot.R;
import com.tools.screenshot.about.AboutFragment;
import com.tools.screenshot.billing.Billing;
import com.tools.screenshot.billing.google.GoogleBilling;

import app.analytics.firebase.ContextEventBuilder;
import app.ui.items.PriceInfo;
import app.ui.imagesource.DrawableImageSource;
import app.ui.imagesource.ImageSource;
import app.ui.imagesource.ResourceImageSource;

import util.android.core.helpers.AppHelper;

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

import timber.log.Timber;

public class PremiumCardPresenter {

    /**
     * Fixed amount and currency sent as the event value and item price in both analytics events.
     * It is 4.99 USD regardless of which product is passed in.
     */
    public static final PriceInfo PREMIUM_SKU;
    public final Billing billing;

    /**
     * Dereferenced whenever the card is built, shown or updated, so the owner must set it before
     * those calls.
     */
    public AboutFragment aboutFragment;

    /**
     * Null until ensurePremiumCard first runs. After that, the same card is reused and only its
     * content and listener change.
     */
    public CardPremiumStatusBinding premiumCard;
    /**
     * The product whose checkout was last started. onPurchasesUpdated reads it and then clears it,
     * so a purchase update with no checkout before it logs no purchase event.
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
     * Inflates with a null parent and attachToRoot false, then adds the root itself at index 1,
     * directly after the container's first child. The container must already hold at least one
     * child, or addView throws.
     */
    public final void ensurePremiumCard() {
        if (premiumCard == null) {
            LayoutInflater inflater = LayoutInflater.from(aboutFragment.requireContext());
            premiumCard = DataBindingUtil.inflate(inflater, R.layout.card_premium_status, null, false);
            // The delayed transition starts before addView, so the card's insertion is animated on
            // the next layout pass.
            TransitionManager.beginDelayedTransition(((FragmentAboutBinding) aboutFragment.binding).container, null);
            ((FragmentAboutBinding) aboutFragment.binding).container.addView(premiumCard.getRoot(), 1);
        }
    }

    /**
     * Stores the product first so that a later onPurchasesUpdated can attribute the purchase to
     * it.
     */
    public void startCheckout(Product item, View rootView) {
        selectedItem = item;
        Activity activity = aboutFragment.requireActivity();
        // Both casts assume the Google implementations. billing must be a GoogleBilling and item a
        // GoogleProduct, or a ClassCastException is thrown before the flow is launched.
        GoogleBilling googleBilling = (GoogleBilling) billing;

        // Launch the purchase flow through the billing client; failures are reported back to the client
        // A client that is not connected reports a failure result through the client listener
        // instead of throwing.
        googleBilling.billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(((GoogleProduct) item).skuDetails).build());

        // begin_checkout is logged right after the flow is launched, whether or not the user
        // completes it. Currency is left out when it is null, and the single item bundle carries
        // id, name and PREMIUM_SKU's amount.
        ContextEventBuilder event = (ContextEventBuilder) AppHelper.createEvent(rootView.getContext());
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
     * Decides premium status from the SKUs of every purchase in the update, not only from the
     * product in selectedItem.
     */
    public final void onPurchasesUpdated(Collection<Purchase> purchases) {
        Collection<?> skus = ImmutableSet.copyOf(FluentIterable.from(purchases)
                .transform(PurchaseSkuFunction.INSTANCE)
                .toList());

        // Either of the two listed SKUs is enough. Any other set of SKUs, including an empty one,
        // leaves the card unchanged.
        boolean isPremium = FluentIterable.from(Arrays.asList("com.tools.screenshot.removeads.lifetime",
                "com.tools.screenshot.remove.ads.recorder"))
                .anyMatch(skus::contains);

        if (isPremium) {
            showPremiumUser();
            // next() cannot fail here, because a matched SKU implies at least one purchase. The
            // transaction id and affiliation then come from the first purchase the collection
            // yields, which need not be the one that matched.
            Purchase purchase = purchases.iterator().next();
            if (selectedItem != null) {
                Product item = selectedItem;
                ContextEventBuilder event = (ContextEventBuilder) AppHelper.createEvent(aboutFragment.requireContext());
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

        // Cleared whatever the outcome, so an update without a premium SKU leaves no old product
        // behind for the next update.
        selectedItem = null;
    }

    /**
     * A purchased result takes precedence over a loaded one. When neither holds, or no product is
     * present, nothing is touched and the card is not created.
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

                premiumCard.card.setCardBackgroundColor(ContextCompat.getColor(aboutFragment.requireContext(), R.color.indigo_50));

                ResourceImageSource icon = new ResourceImageSource(R.drawable.ic_premium_24dp);
                premiumCard.icon.setImageResource(icon.resId);
                String title = skuItem.title;
                {
                    // Strips a bracketed suffix from the store title, so "Go Pro (My App)" becomes
                    // "Go Pro". A title without '(' is shown as it is.
                    int bracketPos = title.indexOf('(');
                    if (bracketPos != -1) {
                        try {
                            title = title.substring(0, bracketPos).trim();
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                    }
                }
                premiumCard.title.setText(title);
                premiumCard.title.setTextColor(Color.BLACK);

                premiumCard.subtitle.setText(skuItem.description);
                premiumCard.subtitle.setTextColor(Color.BLACK);

                // The listener captures this product, so a click starts checkout for the offer
                // currently displayed. showPremiumUser later replaces this listener with an empty
                // one.
                premiumCard.card.setOnClickListener(v -> startCheckout(skuItem, v));
            }
        }
    }

    /**
     * Can be reached from both onSkuQueryResult and onPurchasesUpdated. It only overwrites the
     * card's content, so repeated calls leave the same state.
     */
    public final void showPremiumUser() {
        ensurePremiumCard();

        TransitionManager.beginDelayedTransition(((FragmentAboutBinding) aboutFragment.binding).container, null);

        Context context = premiumCard.getRoot().getContext();
        // Replacing the checkout listener with an empty one means clicking the card no longer
        // starts a purchase once the user is premium.
        premiumCard.card.setOnClickListener(v -> {
        });
        premiumCard.card.setCardBackgroundColor(ContextCompat.getColor(context, R.color.indigo_500));

        ResourceImageSource imageSource = new ResourceImageSource(R.drawable.ic_verified_user_black_24dp);
        // The cast on the next line relies on tinted returning a DrawableImageSource. The icon is
        // tinted white to contrast with the indigo_500 background.
        ImageSource coloredImage = imageSource.tinted(context, Color.WHITE);
        premiumCard.icon.setImageDrawable(((DrawableImageSource) coloredImage).drawable);
        premiumCard.title.setText(R.string.you_are_premium_user);
        premiumCard.title.setTextColor(Color.WHITE);

        premiumCard.subtitle.setText(R.string.thank_you_for_upgrade);
        premiumCard.subtitle.setTextColor(Color.WHITE);
    }
}
