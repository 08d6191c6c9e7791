package com.tools.screenshot.common;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tools.screenshot.ScarApp;

import app.analytics.firebase.AnalyticsSink;
import com.google.common.base.Optional;
import timber.log.Timber;
import util.android.core.helpers.AppHelper;

import dagger.android.support.DaggerAppCompatActivity;

/**
 * Base activity that wraps its context through ScarApp and records screen-view analytics.
 */
public abstract class BaseActivity extends DaggerAppCompatActivity {

    public Context baseContext;

    @Override
    public void attachBaseContext(Context baseContext) {
        // Keeps the unwrapped context before wrapping so fragments can reach it through
        // getHostContext.
        this.baseContext = baseContext;
        Timber.d("%s.attachBaseContext", getClass().getSimpleName());
        // Every activity's resources go through ScarApp.contextWrapper.
        super.attachBaseContext(ScarApp.contextWrapper.wrap(baseContext));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //For analytics screen view events
        ((AnalyticsSink) AppHelper.getAnalytics(this)).analytics.setCurrentScreen(this, this.getClass().getSimpleName(), this.getClass().getSimpleName());

        // Dark status bar icons while the day (non-night) theme is active
        if (AppHelper.isLightStatusBarSupported() && (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO) {
            View decor = getWindow().getDecorView();
            // OR-ing with the current flags keeps the other system UI bits that are already set.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Get the base context of the fragment's host activity, accounting for the fact that it could possibly be null.
     *
     * @param fragment The fragment that is attached to the host
     * @return The resulting optional, it's guaranteed to be set, but it could have an absent value.
     */
    public static Optional<Context> getHostContext(Fragment fragment) {
        // The result is empty when the host is not a BaseActivity or after onDestroy has cleared
        // baseContext.
        return Optional.fromNullable(fragment.requireActivity() instanceof BaseActivity
                ? ((BaseActivity) fragment.requireActivity()).baseContext
                : null);
    }

    @Override
    public void onDestroy() {
        // Cleared on destroy so no reference to the context outlives the activity.
        baseContext = null;
        super.onDestroy();
    }
}
