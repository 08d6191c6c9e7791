/*
 * Drives the capture overlay card. Dismissing records the choice in the shared OverlayState and
 * hides the card with an animated layout change. Requesting permission builds a one-permission
 * request hosted by the fragment and starts it through PermissionFlow. The request's callback
 * later writes a grant back into the same OverlayState, so that state object must outlive the
 * request, as a ViewModel does.
 */
package app.capture.overlay;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.card.MaterialCardView;
import com.tools.screenshot.capture.captured.grid.CapturedMediaFragment;

import app.permission.Permission;
import app.permission.PermissionCheck;
import app.permission.PermissionFlow;
import app.permission.PermissionRequest;
import app.ui.FragmentHost;

import androidx.transition.TransitionManager;

import timber.log.Timber;

public class OverlayPresenter {
  public final PermissionFlow permissionFlow;


  public OverlayPresenter(PermissionFlow permissionFlow) {
    this.permissionFlow = permissionFlow;
  }

  public void onDismiss(OverlayState state, MaterialCardView card, View target) {

    state.dismissed = true;

    this.setCardVisible(card, false);

  }

  public final void setCardVisible(MaterialCardView card, boolean visible) {
    // The card's parent must be a ViewGroup or this cast throws. Starting the transition before
    // the visibility change lets it animate the change, and a null transition means the default
    // AutoTransition is used.
    TransitionManager.beginDelayedTransition((ViewGroup) card.getParent(), null);
    card.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public void requestOverlayPermission(
      OverlayContract contract,
      OverlayState state,
      View target) {

    final PermissionRequest.Builder builder = PermissionRequest.builder();
    // contract must be a CapturedMediaFragment, or this cast throws ClassCastException.
    final CapturedMediaFragment fragment = (CapturedMediaFragment) contract;
    builder.host = new FragmentHost(fragment);
    builder.permissions.add(Permission.create());
    builder.requestCode = 202;
    builder.callback = result -> onPermissionResult(state, result);

    permissionFlow.start(builder.build());
  }

  public static void onPermissionResult(OverlayState state, PermissionCheck permissionCheck) {
    // Only a grant is recorded; a denial leaves granted unchanged.
    if (permissionCheck.isGranted()) {

      state.granted.set(true);
      Timber.d("onOverlayPermissionGranted");
    }
  }
}
