package com.tools.screenshot.capture.captured.preview;

import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.zaltaza.library.android.commons.lifecycle.LifeCycleObserver;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.tools.screenshot.R;
import com.tools.screenshot.advertisements.Ad;
import com.tools.screenshot.advertisements.google.GoogleAd;
import com.tools.screenshot.advertisements.google.GoogleNativeAd;

import app.core.main.ads.AdConfig;
import app.core.main.ads.views.AdViewHolder;
import app.core.main.billing.BillingState;
import d.g.b.b.a.d_2;
import d.g.b.b.e.n.p;
import d.g.b.b.h.a.c2;
import d.g.b.b.h.a.gh2;
import d.g.b.b.h.a.nh2;
import d.g.b.b.h.a.ra;
import d.g.b.b.h.a.rh2;
import d.g.b.b.h.a.x4;
import d.g.b.b.h.a.zh2;
import d.g.b.c.t.v;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Loads one native ad for the preview screen and shows it only once it has loaded and the billing
 * state allows it.
 */
public class PreviewNativeAdPresenter implements LifeCycleObserver {

  public final AdConfig<?> adConfig;

  public final AtomicBoolean adVisible = new AtomicBoolean(true);
  public final AtomicBoolean adLoaded = new AtomicBoolean(false);

  public PreviewMediaActivity activity;

  public Ad ad;

  public PreviewNativeAdPresenter(AdConfig<?> adConfig) {
    this.adConfig = adConfig;
  }

  @Override
  public void onCreate() {
    ComponentActivity componentActivity = activity;
    d.g.b.b.a.c_2 adLoader = null;
    // These casts assume the injected config is a Google native ad config; any other config fails
    // here with ClassCastException.
    AdConfig<?> config = (GoogleAd.GoogleAdConfig) adConfig;
    v.D(config.adUnitId, "Must provide adUnitId");
    GoogleNativeAd.NativeAdConfig nativeAdConfig = (GoogleNativeAd.NativeAdConfig) config;
    d_2.a_2 requestBuilder = new d_2.a_2();
    d_2 adRequest = new d_2(requestBuilder, null);
    GoogleNativeAd nativeAd = new GoogleNativeAd(adRequest, null);
    String adUnitId = nativeAdConfig.adUnitId;

    // Build the native ad loader for the configured ad unit
    p.p(componentActivity, "context cannot be null");
    gh2 clientFactory = rh2.j.b;
    ra adapterCreator = new ra();
    zh2 adLoaderBuilder = (zh2) new nh2(clientFactory, componentActivity, adUnitId, adapterCreator).b(componentActivity, false);
    // Each builder step catches RemoteException and only logs it, so the loader is still built
    // without the listener or options.
    try {
      adLoaderBuilder.e7(new x4(nativeAd));
    } catch (RemoteException exception) {
      p.m4("Failed to add google native ad listener", exception);
    }
    d.g.b.b.a.r.c_2 nativeAdOptions = nativeAdConfig.nativeAdOptions;
    if (nativeAdOptions != null) {
      try {
        adLoaderBuilder.B1(new c2(nativeAdOptions));
      } catch (RemoteException exception) {
        p.m4("Failed to specify native ad options", exception);
      }
    }
    try {
      // If building fails, adLoader stays null and the ad is kept with a null loader.
      adLoader = new d.g.b.b.a.c_2(componentActivity, adLoaderBuilder.l4());
    } catch (RemoteException exception) {
      p.d4("Failed to build AdLoader.", exception);
    }
    nativeAd.adLoader = adLoader;
    componentActivity.e.a(nativeAd);

    ad = nativeAd;
    // A load result marks the ad loaded and tries to show it, because billing may have settled
    // first.
    nativeAd.adEvents.d(activity, loadedAd -> {adLoaded.set(true);
      showNativeAd();
    });
    activity.e.a(ad);
    GoogleAd googleAd = (GoogleAd) ad;
    // getAndSet makes sure load runs at most once per ad, even if onCreate is reached again.
    if (!googleAd.loadRequested.getAndSet(true)) {
      googleAd.load();
    }
    activity.billing.state.d(activity, this::onBillingStateChanged);
    activity.e.a(activity.billing);
  }

  public void onBillingStateChanged(BillingState billingState) {
    // Both the billing callback and the load callback call showNativeAd, so the ad appears
    // whichever one arrives last.
    adVisible.set(billingState.isPremium());
    showNativeAd();
  }

  public final void showNativeAd() {
    // Nothing is shown until adLoaded is true and adVisible is false.
    if (adVisible.get() || !adLoaded.get()) {
      return;
    }

    View adView = LayoutInflater.from(activity).inflate(R.layout.activity_preview_media_card_native_ad, null);
    // Old views are cleared first so that repeated calls replace the ad card instead of stacking
    // copies.
    activity.binding.nativeAdContainer.removeAllViews();
    activity.binding.nativeAdContainer.addView(adView);
    UnifiedNativeAdView adViewHolder = adView.findViewById(R.id.native_ad_view);
    ad.show(new AdViewHolder(adViewHolder));

  }

  @Override
  public void onDestroy() {
    // Dropping both references on destroy stops the presenter from holding on to a destroyed
    // activity.
    ad = null;
    activity = null;
  }
}
