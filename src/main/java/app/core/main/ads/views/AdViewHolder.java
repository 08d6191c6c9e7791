/*
 * Wraps a native ad view and finds its headline text view once, at construction, so callers read
 * both as fields.
 */
package app.core.main.ads.views;

import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.tools.screenshot.R;

/**
 * The views of a native ad card.
 */
public class AdViewHolder {

  public final UnifiedNativeAdView adView;
  public final TextView headline;

  public AdViewHolder(UnifiedNativeAdView adView) {
    this.adView = adView;
    // Null when the ad layout has no native_ad_headline view.
    this.headline = adView.findViewById(R.id.native_ad_headline);
  }
}
