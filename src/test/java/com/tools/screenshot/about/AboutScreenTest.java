/*
 * Opens the About screen from MainActivity's menu, then drives its GoogleBilling by calling the
 * billing library's listener methods with hand-built results. Analytics output is read from
 * RecordingAnalytics. The tests check what the premium card shows before and after a purchase,
 * which events are logged, and which premium_status user property is set.
 */
package com.tools.screenshot.about;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.navigation.fragment.NavHostFragment;

import app.analytics.RecordingAnalytics;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.tools.screenshot.R;
import com.tools.screenshot.billing.google.GoogleBilling;
import com.tools.screenshot.main.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Registering RecordingAnalytics as a shadow lets the tests read logged events and user properties
 * from its static events and userProperties fields.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingAnalytics.class)
public class AboutScreenTest {

  /**
   * One OK response, reused for every simulated billing callback.
   */
  static final BillingResult OK = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();

  static AboutFragment openAbout() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Idling after the menu click lets the navigation to the About screen finish before its
    // fragment is looked up.
    shadowOf(activity).clickMenuItem(R.id.about);
    shadowOf(Looper.getMainLooper()).idle();
    NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    // The primary navigation fragment is the destination that is currently showing.
    return (AboutFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
  }

  static List<Purchase> purchaseOf(String sku) throws Exception {
    // The billing library parses this JSON; only the productId changes between calls.
    return List.of(new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"" + sku + "\",\"purchaseToken\":\"t\"}", "sig"));
  }

  @Test
  public void premiumCardOffersRemoveAdsAndTurnsPremiumOnPurchase() throws Exception {
    AboutFragment about = openAbout();
    GoogleBilling billing = (GoogleBilling) about.billing;
    // The title passed in is "Remove ads (Screenshot)", but the card is expected to show "Remove
    // ads", without the part in parentheses.
    billing.onSkuDetailsResponse(OK, List.of(new SkuDetails("{\"productId\":\"com.tools.screenshot.removeads.lifetime\","
        + "\"type\":\"inapp\",\"title\":\"Remove ads (Screenshot)\",\"description\":\"No more ads\"}")));
    var card = about.premiumCardPresenter.premiumCard;
    assertEquals("Remove ads", card.title.getText().toString());
    assertEquals("No more ads", card.subtitle.getText().toString());

    card.card.performClick();
    // Clicking the card logs begin_checkout and nothing else.
    assertEquals(List.of("begin_checkout"), RecordingAnalytics.events);

    billing.onPurchasesUpdated(OK, purchaseOf("com.tools.screenshot.removeads.lifetime"));
    // A purchase of the remove-ads product switches the card title to the premium text and adds a
    // purchase event.
    assertEquals(about.getString(R.string.you_are_premium_user), card.title.getText().toString());
    assertEquals(List.of("begin_checkout", "purchase"), RecordingAnalytics.events);
  }

  @Test
  public void premiumStatusIsFreeWithoutTheStoreAndPremiumOnlyForRemoveAds() throws Exception {
    GoogleBilling billing = (GoogleBilling) openAbout().billing;
    // Before any purchase comes in, the status is free.
    assertEquals("free", RecordingAnalytics.userProperties.get("premium_status"));

    // A purchase of an unrelated product leaves the status free.
    billing.onPurchasesUpdated(OK, purchaseOf("com.tools.screenshot.other"));
    assertEquals("free", RecordingAnalytics.userProperties.get("premium_status"));
    // A second remove-ads product, different from the one offered on the card, also makes the user
    // premium.
    billing.onPurchasesUpdated(OK, purchaseOf("com.tools.screenshot.remove.ads.recorder"));
    assertEquals("premium", RecordingAnalytics.userProperties.get("premium_status"));
  }
}
