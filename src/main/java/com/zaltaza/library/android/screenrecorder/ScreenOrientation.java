/*
 * Lists the orientation choices for a recording in a list preference, each with a stored id and a
 * title resource. toValue gives the id as a string, so AUTO is stored as "0" and LANDSCAPE as "2".
 * Ids must not change once saved.
 */
package com.zaltaza.library.android.screenrecorder;

import android.content.Context;

import app.preference.PreferenceLabels;

/**
 * The orientation a recording is made in; stored by id.
 */
public enum ScreenOrientation implements PreferenceLabels {
    AUTO(0, R.string.orientation_auto),
    PORTRAIT(1, R.string.orientation_portrait),
    LANDSCAPE(2, R.string.orientation_landscape);

    public final int id;
    public final int titleRes;

    ScreenOrientation(int id, int titleRes) {
        this.id = id;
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
        return String.valueOf(id);
    }
}
