package com.tools.screenshot.advertisements.google;

import com.tools.screenshot.advertisements.Ad;

import app.core.main.ads.AdConfig;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * An ad from Google Mobile Ads; {@link #load()} asks for it once.
 */
public abstract class GoogleAd implements Ad {

  /**
   * An atomic flag, so that compareAndSet(false, true) lets exactly one caller go on to request
   * the load.
   */
  public final AtomicBoolean loadRequested = new AtomicBoolean(false);

  public abstract void load();

  /** A Google ad unit. */
  public static class GoogleAdConfig<T extends GoogleAd> extends AdConfig<T> {

    public GoogleAdConfig(String adUnitId) {
      super(adUnitId);
    }
  }
}
