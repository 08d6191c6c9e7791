/*
 * Lists the theme choices for a list preference. Each constant pairs a stored id, the
 * AppCompatDelegate night mode to apply and a title resource. The id is the stored string, not the
 * name or the ordinal, so ids must stay unique and must not change once saved.
 */
package com.zaltaza.library.android.materialcore;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import app.preference.PreferenceLabels;

/**
 * The app's themes, each with the night mode it applies; stored by id.
 */
public enum AppTheme implements PreferenceLabels {
    /**
     * Ids run from 0 to 3, in the same order as the ordinals.
     */
    FOLLOW_SYSTEM(0, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, R.string.theme_follow_system),
    AUTO_BATTERY(1, AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY, R.string.theme_auto_battery),
    DARK(2, AppCompatDelegate.MODE_NIGHT_YES, R.string.theme_dark),
    LIGHT(3, AppCompatDelegate.MODE_NIGHT_NO, R.string.theme_light);

    public final int id;
    public final int nightMode;
    public final int titleRes;

    AppTheme(int id, int nightMode, int titleRes) {
        this.id = id;
        this.nightMode = nightMode;
        this.titleRes = titleRes;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(titleRes);
    }

    @Override
    public String getSummary(Context context) {
        return null;
    }

    @Override
    public String toValue(Context context) {
        // For example, LIGHT is stored as "3".
        return String.valueOf(id);
    }
}
