/*
 * Runs PreviewMediaActivity against TestMediaProvider registered under the "media" authority. One
 * test previews a screenshot that is already in the media store; the other previews a recording
 * file that the activity inserts itself. start() launches the activity with the intent built by
 * the static start methods, and waitFor() drains the main looper until loading has finished. The
 * tests then click the preview's actions and read the started intents, the provider's rows and the
 * native ad container. Ads arrive by calling the GoogleNativeAd listener with TestAd, and the user
 * becomes premium when the billing state is set directly.
 */
package com.tools.screenshot.capture.captured.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import app.core.main.billing.BillingState;
import app.media.TestMediaProvider;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.MuteThisAdListener;
import com.google.android.gms.ads.MuteThisAdReason;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.tools.screenshot.R;
import com.tools.screenshot.advertisements.google.GoogleNativeAd;
import com.tools.screenshot.capture.captured.viewer.image.edit.EditImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PreviewMediaActivityTest {

  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * The field is set up again for each test instance, so every test gets an empty provider whose
   * ids start at 1; MediaStore URIs use the "media" authority and resolve to it.
   */
  private final TestMediaProvider media = Robolectric.setupContentProvider(TestMediaProvider.class, "media");

  /**
   * Play services reads the manifest's version once per class loader, through the first
   * application that asks, so an earlier test's application can leave it unread; skip that check.
   */
  @Before
  public void skipPlayServicesManifestCheck() {
    GooglePlayServicesUtilLight.enableUsingApkIndependentContext();
  }

  @Test
  public void screenshotPreviewShowsOpensEditsSharesDeletesAndShowsAnAdToFreeUsers() throws Exception {
    // This insert goes through the resolver to the provider above and returns the images
    // collection URI with id 1.
    Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
    write(media.file(uri));
    PreviewMediaActivity activity = start(launcher -> PreviewMediaActivity.startImagePreview(launcher, uri)).get();
    // getCreatedFromResId shows which resource the icon was loaded from: the image icon, not the
    // play icon.
    assertEquals(R.drawable.ic_preview_image_48dp, shadowOf(activity.binding.playIcon.getDrawable()).getCreatedFromResId());
    // The thumbnail and insertedMedia are both set asynchronously, so the test waits for both.
    waitFor(() -> activity.binding.mediaThumbnail.getDrawable() != null && activity.viewModel.insertedMedia != null);
    assertEquals(uri, activity.viewModel.insertedMedia);
    // A URI already in the media store is reused as insertedMedia, and no second row is added.
    assertEquals(1, media.rows.size());

    // The container stays empty until an ad has loaded.
    assertEquals(0, activity.binding.nativeAdContainer.getChildCount());
    ((GoogleNativeAd) activity.nativeAdPresenter.ad).onUnifiedNativeAdLoaded(new TestAd());
    // For a free user, the loaded ad is shown with its headline.
    assertEquals("Test ad", ((TextView) activity.binding.nativeAdContainer.findViewById(R.id.native_ad_headline)).getText());

    activity.binding.shareVideoAction.performClick();
    // The started intent carries the ACTION_SEND intent in EXTRA_INTENT, and that inner intent
    // holds the stream URI.
    Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, share.getAction());
    assertEquals(uri, share.getParcelableExtra(Intent.EXTRA_STREAM));
    activity.binding.mediaCard.performClick();
    // Tapping the card starts an activity whose data is the media URI.
    assertEquals(uri, shadowOf(activity).getNextStartedActivity().getData());
    activity.binding.editVideoAction.performClick();
    Intent edit = shadowOf(activity).getNextStartedActivity();
    assertEquals(EditImageActivity.class.getName(), edit.getComponent().getClassName());
    // An image is edited in EditImageActivity, which receives the URI as a string extra under
    // "image_uri".
    assertEquals(uri.toString(), edit.getStringExtra("image_uri"));

    activity.binding.deleteAction.performClick();
    // Delete removes the row from the provider and then finishes the activity.
    assertTrue(media.rows.isEmpty());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void recordingIsInsertedOnceAndPremiumUsersGetNoAd() throws Exception {
    File file = new File(app.getCacheDir(), "recording.mp4");
    write(file);
    // A file URI is not in the media store, so the activity inserts a row for it.
    ActivityController<PreviewMediaActivity> controller = start(launcher -> PreviewMediaActivity.startVideoPreview(launcher, Uri.fromFile(file)));
    assertEquals(R.drawable.ic_preview_play_48dp, shadowOf(controller.get().binding.playIcon.getDrawable()).getCreatedFromResId());
    waitFor(() -> controller.get().viewModel.insertedMedia != null);
    // The inserted row records the file's path under "_data".
    assertEquals(file.getPath(), media.rows.get(controller.get().viewModel.insertedMedia).getAsString("_data"));

    // recreate rebuilds the activity; the row count checked below stays at 1, so the new instance
    // does not insert the file again.
    controller.recreate();
    shadowOf(Looper.getMainLooper()).idle();
    PreviewMediaActivity activity = controller.get();
    // The user becomes premium before the ad arrives, so the ad below is not placed in the
    // container.
    activity.billing.state.setValue(new BillingState(true));
    ((GoogleNativeAd) activity.nativeAdPresenter.ad).onUnifiedNativeAdLoaded(new TestAd());
    assertEquals(0, activity.binding.nativeAdContainer.getChildCount());
    assertEquals(1, media.rows.size());
    activity.binding.editVideoAction.performClick();
    Intent edit = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    // A video is edited through an ACTION_EDIT intent, carried in EXTRA_INTENT rather than sent to
    // EditImageActivity.
    assertEquals(Intent.ACTION_EDIT, edit.getAction());
  }

  /**
   * The starter runs against a bare launcher activity, whose shadow records the started intent
   * instead of launching it. That intent then builds PreviewMediaActivity, and setup() runs it
   * through create, start and resume.
   */
  private ActivityController<PreviewMediaActivity> start(java.util.function.Consumer<Activity> starter) {
    Activity launcher = Robolectric.buildActivity(Activity.class).create().get();
    starter.accept(launcher);
    ActivityController<PreviewMediaActivity> controller =
        Robolectric.buildActivity(PreviewMediaActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
    // Drains work that the activity posted while starting, before the test reads its state.
    shadowOf(Looper.getMainLooper()).idle();
    return controller;
  }

  private static void write(File file) throws Exception {
    try (FileOutputStream out = new FileOutputStream(file)) {
      Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }

  private static void waitFor(BooleanSupplier condition) throws InterruptedException {
    // Up to 200 rounds of draining the main looper and sleeping 10 ms, about 2 s. The assertion
    // below fails the test if the condition still does not hold.
    for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    assertTrue(condition.getAsBoolean());
  }

  /** A loaded native ad, as the ads service would hand one over. */
  static class TestAd extends UnifiedNativeAd {
    /**
     * Only the headline is given a value; every other getter returns null or false.
     */
    @Override public String getHeadline() { return "Test ad"; }
    @Override public List<NativeAd.Image> getImages() { return null; }
    @Override public String getBody() { return null; }
    @Override public NativeAd.Image getIcon() { return null; }
    @Override public String getCallToAction() { return null; }
    @Override public String getAdvertiser() { return null; }
    @Override public Double getStarRating() { return null; }
    @Override public String getStore() { return null; }
    @Override public String getPrice() { return null; }
    @Override public VideoController getVideoController() { return null; }
    @Override public NativeAd.AdChoicesInfo getAdChoicesInfo() { return null; }
    @Override public String getMediationAdapterClassName() { return null; }
    @Override public boolean isCustomMuteThisAdEnabled() { return false; }
    @Override public List<MuteThisAdReason> getMuteThisAdReasons() { return null; }
    @Override public void muteThisAd(MuteThisAdReason reason) { }
    @Override public void setMuteThisAdListener(MuteThisAdListener listener) { }
    @Override public Bundle getExtras() { return null; }
    @Override public void destroy() { }
    @Override public void setUnconfirmedClickListener(UnconfirmedClickListener listener) { }
    @Override public void cancelUnconfirmedClick() { }
    @Override public void enableCustomClickGesture() { }
    @Override public boolean isCustomClickGestureEnabled() { return false; }
    @Override public void recordCustomClickGesture() { }
    @Override public void performClick(Bundle bundle) { }
    @Override public boolean recordImpression(Bundle bundle) { return false; }
    @Override public void reportTouchEvent(Bundle bundle) { }
    @Override public MediaContent getMediaContent() { return null; }
    @Override protected Object zzjo() { return ObjectWrapper.wrap(this); }
    @Override public Object zzjt() { return null; }
    @Override public ResponseInfo getResponseInfo() { return null; }
    @Override public void setOnPaidEventListener(OnPaidEventListener listener) { }
  }
}
