/*
 * Observer that, on each billing change, turns the BillingState premium flag into a tier and
 * writes that tier's label to Firebase Analytics as the premium_status user property. The sink is
 * fetched from AppHelper on every change and must be an AnalyticsSink, or the cast throws.
 */
package app.premium;

import android.content.Context;

import app.core.main.billing.BillingState;

import androidx.lifecycle.Observer;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tools.screenshot.billing.Billing;

import util.android.core.helpers.AppHelper;

import app.analytics.EventSink;
import app.analytics.firebase.AnalyticsSink;
import app.billing.tiers.KeyValue;
import app.billing.tiers.Tier;

/** Reports the current premium status as an analytics user property. */
public class PremiumStatusObserver implements Observer {

  public final Context context;
  public final Billing billing;


  public PremiumStatusObserver(Context context, Billing billing) {
    this.context = context;
    this.billing = billing;
  }

  /**
   * Status must be a BillingState, or the cast throws.
   */
  @Override
  public void onChanged(Object status) {
    final boolean isPremium = ((BillingState) status).isPremium();
    // For example, isPremium true maps to Tier.PREMIUM and false to Tier.FREE; only the tier's
    // label string is reported.
    final Tier premiumTier = isPremium ? Tier.PREMIUM : Tier.FREE;

    KeyValue keyValue = new KeyValue("premium_status", premiumTier.label);

    final EventSink eventSink = AppHelper.getAnalytics(context);

    final KeyValue[] properties = {keyValue};
    final AnalyticsSink firebaseSink = (AnalyticsSink) eventSink;
    // Runs once, for the single property in the array.
    for (int i = 0; i < 1; i++) {
      KeyValue property = properties[i];
      FirebaseAnalytics analytics = firebaseSink.analytics;
      analytics.setUserProperty(property.key, property.value);
    }
  }
}
