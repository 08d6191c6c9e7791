/*
 * Gives a settings screen its own action bar title and an up arrow while it is resumed, and puts
 * back the activity's title without the arrow when it pauses. The up arrow arrives as
 * android.R.id.home, which is passed to the subclass's navigateUp.
 */
package com.tools.screenshot.settings;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zaltaza.library.android.commons.app.BasePreferenceFragment;

import app.ui.toolbartitle.ToolbarTitle;

/**
 * A settings screen: while shown, the action bar has its title and an up arrow that calls
 * navigateUp.
 */
public abstract class BaseSettingsFragment extends BasePreferenceFragment {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without this, the fragment is not offered the up arrow's menu item in onOptionsItemSelected.
    setHasOptionsMenu(true);
  }

  @Override
  public void onResume() {
    super.onResume();
    showInActionBar(getToolbarTitle().resolveText(requireContext()), true);
  }

  @Override
  public void onPause() {
    super.onPause();
    showInActionBar(requireActivity().getTitle(), false);
  }

  public void showInActionBar(CharSequence title, boolean up) {
    ActionBar actionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
    // An activity with no support action bar keeps its title, and the screen shows no arrow.
    if (actionBar != null) {
      actionBar.setTitle(title);
      actionBar.setDisplayHomeAsUpEnabled(up);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      navigateUp();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  public abstract void navigateUp();

  /**
   * No title unless a subclass overrides this.
   */
  public ToolbarTitle getToolbarTitle() {
    return ToolbarTitle.NONE;
  }
}
