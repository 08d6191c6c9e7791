package com.tools.screenshot.common.fullscreen;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.MutableLiveData;
import androidx.navigation.fragment.NavHostFragment;

import com.tools.screenshot.R;
import com.tools.screenshot.common.BaseActivity;

import app.tools.screenshot.common.fullscreen.FullscreenMode;

/**
 * An activity that can hide the system UI. {@link #fullscreen} follows the system UI, also when
 * the user brings the bars back; an activity with a navigation graph hosts it in
 * {@code R.id.nav_host_fragment}.
 */
public abstract class FullscreenActivity extends BaseActivity {

  /**
   * Starts false and follows the system UI, not only setFullscreen calls.
   */
  public final MutableLiveData<Boolean> fullscreen = new MutableLiveData<>(false);
  public FullscreenMode fullscreenMode = FullscreenMode.IMMERSIVE;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
        visibility -> fullscreen.setValue((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0));
    // 0 means no graph, and the subclass sets its own content view.
    if (getNavGraphId() != 0) {
      FrameLayout container = new FrameLayout(this);
      container.setId(R.id.nav_host_fragment);
      setContentView(container);
      // After recreation the fragment manager restores the host, so it is added only once.
      if (savedInstanceState == null) {
        // The activity's extras become the arguments of the graph's start destination.
        NavHostFragment host = NavHostFragment.create(getNavGraphId(), getIntent().getExtras());
        // Making the host the primary navigation fragment lets it handle the system back press.
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.nav_host_fragment, host)
            .setPrimaryNavigationFragment(host)
            .commit();
      }
    }
  }

  /** The navigation graph this activity hosts, 0 for none. */
  public int getNavGraphId() {
    return 0;
  }

  public void setFullscreenMode(FullscreenMode fullscreenMode) {
    this.fullscreenMode = fullscreenMode;
  }

  public void setFullscreen(boolean fullscreen) {
    // The current fullscreenMode's flags are applied, so set the mode before calling this. Leaving
    // full screen clears all flags.
    getWindow().getDecorView().setSystemUiVisibility(fullscreen ? fullscreenMode.flags : View.SYSTEM_UI_FLAG_VISIBLE);
    this.fullscreen.setValue(fullscreen);
  }
}
