package com.zaltaza.library.android.materialcore;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import lib.core.init.AppInitializer;

/**
 * Applies the saved theme's night mode when the app starts.
 */
public class ThemeInitializer implements AppInitializer {

    @Override
    public void initialize(Application application) {
        // Runs at app start, so the activities created afterwards come up in the saved mode.
        AppCompatDelegate.setDefaultNightMode(ThemePreference.getSavedTheme(application).nightMode);
    }
}
