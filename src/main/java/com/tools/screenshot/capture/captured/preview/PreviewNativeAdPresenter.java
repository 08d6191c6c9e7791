/*
 * Loads a Google native ad when its lifecycle onCreate runs. It places the ad in the preview
 * screen's ad container once the ad has loaded and the billing state is not premium. Two flags
 * carry this state: the ad's event stream sets adLoaded and billing changes set adVisible, and
 * both paths call showNativeAd, which checks the two flags. The activity field must be set before
 * onCreate, because the loader, the lifecycle observers and the billing observation all go through
 * it. onDestroy drops both references.
 */
package com.tools.screenshot.capture.captured.preview;

import android.view.LayoutInflater;
import android.view.View;

import com.zaltaza.library.android.commons.lifecycle.LifeCycleObserver;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.tools.screenshot.R;
import com.tools.screenshot.advertisements.Ad;
import com.tools.screenshot.advertisements.google.GoogleAd;
import com.tools.screenshot.advertisements.google.GoogleNativeAd;

import app.core.main.ads.AdConfig;
import app.core.main.ads.views.AdViewHolder;
import app.core.main.billing.BillingState;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;

import dagger.internal.Preconditions;

import java.util.concurrent.atomic.AtomicBoolean;

public class PreviewNativeAdPresenter implements LifeCycleObserver {

  public final AdConfig<?> adConfig;

  /**
   * Holds the latest billing premium flag. It starts as true, which keeps the ad hidden until a
   * billing state arrives.
   */
  public final AtomicBoolean adVisible = new AtomicBoolean(true);
  public final AtomicBoolean adLoaded = new AtomicBoolean(false);

  public PreviewMediaActivity activity;

  public Ad ad;

  public PreviewNativeAdPresenter(AdConfig<?> adConfig) {
    this.adConfig = adConfig;
  }

  @Override
  public void onCreate() {
    // This cast assumes the injected config is a Google native ad config; any other config fails
    // here with ClassCastException.
    GoogleNativeAd.NativeAdConfig nativeAdConfig = (GoogleNativeAd.NativeAdConfig) adConfig;
    Preconditions.checkNotNull(nativeAdConfig.adUnitId, "Must provide adUnitId");
    GoogleNativeAd nativeAd = new GoogleNativeAd(new AdRequest.Builder().build());

    // Build the native ad loader for the configured ad unit
    AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(activity, nativeAdConfig.adUnitId);
    adLoaderBuilder.forUnifiedNativeAd(nativeAd);
    NativeAdOptions nativeAdOptions = nativeAdConfig.nativeAdOptions;
    if (nativeAdOptions != null) {
      adLoaderBuilder.withNativeAdOptions(nativeAdOptions);
    }
    nativeAd.adLoader = adLoaderBuilder.build();
    activity.getLifecycle().addObserver(nativeAd);

    ad = nativeAd;
    // On each loaded-ad event, mark the ad as loaded and try to show it. The billing flag may
    // still hold it back.
    nativeAd.adEvents.observe(activity, loadedAd -> {adLoaded.set(true);
      showNativeAd();
    });
    activity.getLifecycle().addObserver(ad);
    GoogleAd googleAd = (GoogleAd) ad;
    // getAndSet requests the load only when this ad's flag was not already set.
    if (!googleAd.loadRequested.getAndSet(true)) {
      googleAd.load();
    }
    activity.billing.state.observe(activity, this::onBillingStateChanged);
    activity.getLifecycle().addObserver(activity.billing);
  }

  public void onBillingStateChanged(BillingState billingState) {
    adVisible.set(billingState.isPremium());
    showNativeAd();
  }

  public final void showNativeAd() {
    // Example: a non-premium billing state sets adVisible to false, and once adLoaded is true both
    // tests fail and the ad is shown. A premium state makes this return early.
    if (adVisible.get() || !adLoaded.get()) {
      return;
    }

    View adView = LayoutInflater.from(activity).inflate(R.layout.activity_preview_media_card_native_ad, null);
    // Clearing the container first stops repeated calls from stacking several ad views.
    activity.binding.nativeAdContainer.removeAllViews();
    activity.binding.nativeAdContainer.addView(adView);
    UnifiedNativeAdView nativeAdView = adView.findViewById(R.id.native_ad_view);
    ad.show(new AdViewHolder(nativeAdView));

  }

  @Override
  public void onDestroy() {
    // Dropping these references lets the destroyed activity be garbage collected.
    ad = null;
    activity = null;
  }
}
