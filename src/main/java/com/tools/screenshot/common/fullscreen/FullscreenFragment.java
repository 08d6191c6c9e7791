/*
 * Layout inflation happens in onCreateView; once the activity exists, the fragment observes the
 * host activity's fullscreen flag for as long as its view lives and turns each value into one of
 * two callbacks.
 */
package com.tools.screenshot.common.fullscreen;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import util.android.core.helpers.AppHelper;

/**
 * A screen of a {@link FullscreenActivity}: binds its layout and hears when the activity enters
 * or leaves full screen. Injected on attach, before onCreate reads the injected fields.
 */
public abstract class FullscreenFragment<B extends ViewDataBinding> extends Fragment {

  public B binding;

  public abstract int getLayoutRes();

  public abstract void onFullscreenEntered();

  public abstract void onFullscreenExited();

  public FullscreenActivity getFullscreenActivity() {
    // Throws ClassCastException when hosted by an activity that is not a FullscreenActivity.
    return (FullscreenActivity) requireActivity();
  }

  @Override
  public void onAttach(Context context) {
    AppHelper.inject(this);
    super.onAttach(context);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, getLayoutRes(), container, false);
    return binding.getRoot();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // LiveData delivers the current value when the observer becomes active, so a new view hears
    // onFullscreenExited at once while the flag is still its initial false; the view's owner
    // removes the observer when the view is destroyed.
    getFullscreenActivity().fullscreen.observe(getViewLifecycleOwner(), fullscreen -> {
      if (fullscreen) {
        onFullscreenEntered();
      } else {
        onFullscreenExited();
      }
    });
  }
}
