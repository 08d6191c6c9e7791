/*
 * Keeps a screen bound to the capture service from onStart to onStop and passes the service's
 * connect, update and stop events on to its own listeners. onServiceConnected stores the service
 * and adds this activity to the service's serviceListeners, so the service's onDestroy reaches
 * onCaptureServiceStopped here. It then tells every listener. Fragments reach the bound service
 * through getCaptureService, which gives absent when the screen is not one of these activities or
 * no service is bound.
 */
package com.tools.screenshot.service.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.fragment.app.Fragment;

import com.google.common.base.Optional;
import com.tools.screenshot.common.BaseActivity;
import com.tools.screenshot.service.CaptureService;

import app.service.binding.CaptureServiceListener;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * A screen bound to the running capture service while it is started (it starts none): its
 * listeners hear when the service connects and when it stops.
 */
public class CaptureServiceBindingActivity extends BaseActivity implements ServiceConnection, CaptureServiceListener {

  public final List<CaptureServiceListener> listeners = new ArrayList<>();
  public CaptureService captureService;

  /** The service bound to the fragment's screen; absent when none is. */
  public static Optional<CaptureService> getCaptureService(Fragment fragment) {
    Activity activity = fragment.getActivity();
    return activity instanceof CaptureServiceBindingActivity
        ? Optional.fromNullable(((CaptureServiceBindingActivity) activity).captureService)
        : Optional.absent();
  }

  public static void withActivity(Fragment fragment, Function<Activity, Object> action) {
    action.apply(fragment.requireActivity());
  }

  /**
   * A listener added after the connection is told about the service at once, so it never waits for
   * a connect that has already happened.
   */
  public void addCaptureServiceListener(CaptureServiceListener listener) {
    listeners.add(listener);
    if (captureService != null) {
      listener.onCaptureServiceConnected(captureService);
    }
  }

  public void removeCaptureServiceListener(CaptureServiceListener listener) {
    listeners.remove(listener);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Flags 0, without BIND_AUTO_CREATE: the bind connects only to a service that has already been
    // started and never creates one.
    bindService(CaptureService.createServiceIntent(this), this, 0);
  }

  @Override
  public void onStop() {
    // Leaves the service's listener list before unbinding, so the service's onDestroy no longer
    // calls back into this stopped screen.
    if (captureService != null) {
      captureService.serviceListeners.remove(this);
      captureService = null;
    }
    unbindService(this);
    super.onStop();
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder binder) {
    captureService = ((CaptureService.ServiceBinder) binder).getService();
    captureService.serviceListeners.add(this);
    onCaptureServiceConnected(captureService);
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
    onCaptureServiceStopped();
  }

  @Override
  public void onCaptureServiceConnected(CaptureService captureService) {
    // Iterates over a copy, so a listener may add or remove listeners while it is being told.
    for (CaptureServiceListener listener : new ArrayList<>(listeners)) {
      listener.onCaptureServiceConnected(captureService);
    }
  }

  @Override
  public void onCaptureServiceUpdated(CaptureService captureService) {
    for (CaptureServiceListener listener : new ArrayList<>(listeners)) {
      listener.onCaptureServiceUpdated(captureService);
    }
  }

  @Override
  public void onCaptureServiceStopped() {
    // Cleared before the listeners are told, so any of them that call getCaptureService during the
    // callback get absent.
    captureService = null;
    for (CaptureServiceListener listener : new ArrayList<>(listeners)) {
      listener.onCaptureServiceStopped();
    }
  }
}
