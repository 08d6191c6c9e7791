/*
 * Keeps the last native ad its loader delivered, binds that ad into an ad card when shown and
 * releases it when the screen is destroyed; screens listen on adEvents to learn when there is
 * something to show.
 */
package com.tools.screenshot.advertisements.google;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import app.core.main.ads.views.AdViewHolder;

/**
 * A Google native ad: its loader hands the loaded ad to {@link #onUnifiedNativeAdLoaded}, which
 * posts it on {@link #adEvents}.
 */
public class GoogleNativeAd extends GoogleAd implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

  public final AdRequest adRequest;
  public final MutableLiveData<UnifiedNativeAd> adEvents = new MutableLiveData<>();
  public AdLoader adLoader;
  public UnifiedNativeAd nativeAd;

  public GoogleNativeAd(AdRequest adRequest) {
    this.adRequest = adRequest;
  }

  @Override
  public void load() {
    // Without a loader set, load does nothing and no ad arrives.
    if (adLoader != null) {
      adLoader.loadAd(adRequest);
    }
  }

  @Override
  public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
    // Stored before posting, so an observer that calls show from the event already finds the ad
    // set.
    nativeAd = unifiedNativeAd;
    adEvents.setValue(unifiedNativeAd);
  }

  @Override
  public void show(AdViewHolder holder) {
    holder.headline.setText(nativeAd.getHeadline());
    holder.adView.setHeadlineView(holder.headline);
    holder.adView.setNativeAd(nativeAd);
  }

  @Override
  public void onDestroy() {
    // Nothing to release when no ad has loaded yet.
    if (nativeAd != null) {
      nativeAd.destroy();
    }
  }

  /** A native ad unit and how its ads are asked for. */
  public static class NativeAdConfig extends GoogleAdConfig<GoogleNativeAd> {

    public final NativeAdOptions nativeAdOptions;

    public NativeAdConfig(String adUnitId, NativeAdOptions nativeAdOptions) {
      super(adUnitId);
      this.nativeAdOptions = nativeAdOptions;
    }
  }
}
