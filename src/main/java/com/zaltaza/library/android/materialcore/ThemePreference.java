/*
 * A list preference that lets the user choose the app's light, dark or system-driven theme, saved
 * under "pref_app_theme" as the theme id in string form. getSavedTheme reads that id back into an
 * AppTheme, and bindPreference hooks a change listener that applies the chosen night mode at once.
 * The system-driven option and the default both depend on whether the device runs Android Q or
 * later.
 */
package com.zaltaza.library.android.materialcore;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.BuildCompat;
import androidx.preference.Preference;

import com.zaltaza.library.android.commons.app.BasePreferenceFragment;
import com.zaltaza.library.android.commons.preferences.AbstractListPreference;
import app.preference.PreferenceLabels;
import app.preference.SettingsStore;
import app.preference.SharedPrefsStore;
import app.ui.imagesource.ImageSource;
import app.ui.imagesource.ResourceImageSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ThemePreference extends AbstractListPreference {

    /**
     * Matches the first entry of getOptions, so the default is always one of the listed choices.
     */
    public static final AppTheme DEFAULT_THEME = BuildCompat.isAtLeastQ() ? AppTheme.FOLLOW_SYSTEM : AppTheme.AUTO_BATTERY;

    /**
     * Casts the store to SharedPrefsStore, so getInstance must return that type. A missing key
     * yields the default id, and an id that matches no AppTheme also falls back to DEFAULT_THEME.
     */
    public static AppTheme getSavedTheme(Context context) {
        final SettingsStore settingsStore = SettingsStore.getInstance(context);
        final String defaultThemeId = String.valueOf(DEFAULT_THEME.id);
        final String savedTheme = ((SharedPrefsStore) settingsStore).prefs.getString("pref_app_theme", defaultThemeId);
        for (AppTheme appTheme : AppTheme.values()) {
            if (String.valueOf(appTheme.id).equals(savedTheme)) {
                return appTheme;
            }
        }
        return DEFAULT_THEME;
    }

    public static void bindPreference(BasePreferenceFragment fragment) {
        // The fragment must contain a ThemePreference under this key, or the next line fails.
        ThemePreference preference = fragment.findPreference("pref_app_theme", ThemePreference.class);
        preference.setOnPreferenceChangeListener((pref, value) -> onPreferenceChange(preference, pref, value));
    }

    /**
     * Maps the stored string back to its AppTheme and applies its night mode before saving;
     * returning true lets the preference persist newValue.
     */
    public static boolean onPreferenceChange(ThemePreference preference, Preference changedPreference, Object newValue) {
        final AppTheme selectedTheme = (AppTheme) preference.getEntryByValue(changedPreference.getContext(), newValue.toString());
        AppCompatDelegate.setDefaultNightMode(selectedTheme.nightMode);
        return true;
    }

    @Override
    public List<AppTheme> getOptions(Context context) {
        List<AppTheme> themes = new ArrayList<>();
        // The system-driven entry comes first, followed by DARK and LIGHT in that order.
        themes.add(BuildCompat.isAtLeastQ() ? AppTheme.FOLLOW_SYSTEM : AppTheme.AUTO_BATTERY);
        themes.addAll(Arrays.asList(AppTheme.DARK, AppTheme.LIGHT));
        return themes;
    }

    public ThemePreference(Context context) {
        super(context);
    }

    public ThemePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ThemePreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public PreferenceLabels getDefaultValue(Context context) {
        // Returns the same default that getSavedTheme uses when nothing is stored.
        return getDefaultTheme();
    }

    @Override
    public String getKey(Context context) {
        return "pref_app_theme";
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.theme);
    }

    public AppTheme getDefaultTheme() {
        return DEFAULT_THEME;
    }

    @Override
    public ImageSource getIconProvider() {
        return new ResourceImageSource(R.drawable.ic_baseline_style_24);
    }
}
