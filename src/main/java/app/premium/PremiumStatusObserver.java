package app.premium;

import android.content.Context;

import app.purchase.PremiumState;

import b.q.o;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tools.screenshot.billing.Billing;

import ext.Extensions;

import app.analytics.EventSink;
import lib.analytics.firebase.FirebaseEventSink;
import app.billing.tiers.KeyValue;
import app.billing.tiers.Tier;

/** Reports the current premium status as an analytics user property. */
public class PremiumStatusObserver implements o {

  public final Context context;
  public final Billing billing;


  public PremiumStatusObserver(Context context, Billing billing) {
    this.context = context;
    this.billing = billing;
  }

  /**
   * Status must be a PremiumState, or the cast throws.
   */
  @Override
  public void a(Object status) {
    final boolean isPremium = ((PremiumState) status).isPremium();
    // Non-premium users are reported with the free tier label.
    final Tier premiumTier = isPremium ? Tier.PREMIUM : Tier.FREE;

    KeyValue keyValue = new KeyValue("premium_status", premiumTier.label);

    final EventSink eventSink = Extensions.getAnalytics(context);

    final KeyValue[] properties = {keyValue};
    // The cast assumes the analytics sink is Firebase-backed; any other sink type throws
    // ClassCastException.
    final FirebaseEventSink firebaseSink = (FirebaseEventSink) eventSink;
    // Runs once, matching the single property in the array.
    for (int i = 0; i < 1; i++) {
      KeyValue property = properties[i];
      FirebaseAnalytics analytics = firebaseSink.analytics;
      analytics.a.f(null, property.key, property.value, false);
    }
  }
}
