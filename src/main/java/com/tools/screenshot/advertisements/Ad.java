package com.tools.screenshot.advertisements;

import com.zaltaza.library.android.commons.lifecycle.LifeCycleObserver;

import app.core.main.ads.views.AdViewHolder;

/**
 * An ad that lives with a screen's lifecycle and, once loaded, fills an ad card.
 */
public interface Ad extends LifeCycleObserver {

  /**
   * Fills the given card's views, so the ad must already have loaded.
   */
  void show(AdViewHolder holder);
}
