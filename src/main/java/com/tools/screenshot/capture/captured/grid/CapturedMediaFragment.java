/*
 * Work follows the fragment's callbacks: create starts the in-app updater on the fragment's own
 * lifecycle; view creation binds the layout, fetches the overlay state and adds the banner only
 * when it is needed. onActivityResult then routes each prompt's answer by request code, either
 * back into the overlay permission flow or into starting the capture service.
 */
package com.tools.screenshot.capture.captured.grid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import app.capture.overlay.OverlayContract;
import app.capture.overlay.OverlayPresenter;
import app.capture.overlay.OverlayState;
import app.capture2.CaptureIntentProvider;
import app.permission.Permission;
import app.shared.android.lib.ui.viewmodel.ViewModelFactory;

import com.tools.screenshot.R;
import com.tools.screenshot.permission.MediaProjectionResponse;
import com.tools.screenshot.service.CaptureService;
import com.zaltaza.library.android.commons.update.AppUpdater;

import screenshot.databinding.BannerOverlayPermissionBinding;
import screenshot.databinding.CapturedMediaBinding;
import screenshot.update.FlexibleUpdateListener;
import screenshot.update.ImmediateUpdateListener;
import screenshot.update.UpdateHelper;
import util.android.core.helpers.AppHelper;

/**
 * The main screen. While the app may not draw over other apps, a banner asks for that
 * permission (request code 202) until it is granted or dismissed. Its capture button asks for
 * screen capture (request code 203) and starts the capture service with the answer.
 */
public class CapturedMediaFragment extends Fragment implements OverlayContract {

  public ViewModelFactory viewModelFactory;
  public OverlayPresenter overlayPresenter;
  public AppUpdater appUpdater;
  public CaptureIntentProvider captureIntentProvider;

  public OverlayState overlayState;
  public ViewDataBinding binding;
  public BannerOverlayPermissionBinding overlayBanner;

  @Override
  public void onAttach(Context context) {
    AppHelper.inject(this);
    super.onAttach(context);
  }

  /** Checks for an app update on create and resume; the listeners offer it in a snackbar. */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A new updater per fragment instance; with the fragment itself as owner, the two listeners
    // stay until the fragment is destroyed, not only its view.
    appUpdater = UpdateHelper.createAppUpdater(requireContext());
    getLifecycle().addObserver(appUpdater);
    appUpdater.updateInfoLiveData.observe(this, new FlexibleUpdateListener(this));
    appUpdater.statusLiveData.observe(this, new ImmediateUpdateListener(this));
  }

  /**
   * MainActivity calls this to pass the update flow's result (request code 301) on to the updater.
   */
  public AppUpdater getAppUpdater() {
    return appUpdater;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    CapturedMediaBinding capturedMedia = DataBindingUtil.inflate(inflater, R.layout.fragment_captured_media, container, false);
    binding = capturedMedia;
    overlayState = viewModelFactory.get(this, OverlayState.class);
    // Both checks must pass: a banner dismissed earlier stays hidden even while the permission is
    // missing, and no banner is built once the permission is held.
    if (!overlayState.dismissed && Permission.create().shouldRequest(requireContext())) {
      // Inflated straight into bannerContainer with attach set to true; overlayBanner stays null
      // whenever the banner was not shown, which the result handler checks.
      overlayBanner = DataBindingUtil.inflate(inflater, R.layout.banner_overlay_permission, capturedMedia.bannerContainer, true);
      overlayBanner.setPresenter(overlayPresenter);
      overlayBanner.setState(overlayState);
      overlayBanner.setContract(this);
    }
    // The capture prompt's answer comes back to onActivityResult under request code 203.
    capturedMedia.startCapture.setOnClickListener(v -> startActivityForResult(captureIntentProvider.createIntent(), 203));
    return capturedMedia.getRoot();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 202) {
      // The flow hears the result first; the card is hidden only if a banner exists and the state
      // reads granted after that call.
      overlayPresenter.permissionFlow.onRequestResult();
      if (overlayBanner != null && overlayState.granted.get()) {
        overlayPresenter.setCardVisible(overlayBanner.overlayCard, false);
      }
    } else if (requestCode == 203 && resultCode == Activity.RESULT_OK) {
      // The cast requires the provider to return a MediaProjectionResponse here.
      MediaProjectionResponse response = (MediaProjectionResponse) captureIntentProvider.parseResult(resultCode, data);
      requireContext().startService(CaptureService.createServiceIntent(requireContext(), response));
    }
  }
}
