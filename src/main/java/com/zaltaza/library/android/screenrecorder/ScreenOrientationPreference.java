/*
 * A list preference for screen orientation, stored under "pref_screen_orientation" as the
 * orientation id in string form and offering every ScreenOrientation value. getSavedOrientation
 * reads the stored id through the shared-preferences store and falls back to AUTO when the key is
 * missing or the id is unknown.
 */
package com.zaltaza.library.android.screenrecorder;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltaza.library.android.commons.preferences.AbstractListPreference;
import app.preference.PreferenceLabels;
import com.google.common.base.Optional;
import app.preference.SettingsStore;
import app.preference.SharedPrefsStore;
import app.ui.imagesource.ImageSource;
import app.ui.imagesource.ResourceImageSource;

import java.util.Arrays;
import java.util.List;

public class ScreenOrientationPreference extends AbstractListPreference {

    public static final ScreenOrientation DEFAULT_ORIENTATION = ScreenOrientation.AUTO;

    public static ScreenOrientation getSavedOrientation(Context context) {
        // Uses the application context, so the store lookup does not keep a reference to an
        // Activity context; the store must be a SharedPrefsStore for the cast below.
        final SettingsStore settingsStore = SettingsStore.getInstance(context.getApplicationContext());
        final String defaultOrientationId = String.valueOf(DEFAULT_ORIENTATION.id);
        final String savedOrientationId = ((SharedPrefsStore) settingsStore).prefs.getString("pref_screen_orientation", defaultOrientationId);
        ScreenOrientation savedOrientation = null;
        // The loop does not stop at a match, so if two values shared an id the later one would
        // win.
        for (ScreenOrientation screenOrientation : ScreenOrientation.values()) {
            if (String.valueOf(screenOrientation.id).equals(savedOrientationId)) {
                savedOrientation = screenOrientation;
            }
        }
        // A null result means no value matched the id, so it is replaced by DEFAULT_ORIENTATION.
        return Optional.fromNullable(savedOrientation).or(DEFAULT_ORIENTATION);
    }

    @Override
    public ImageSource getIconProvider() {
        return new ResourceImageSource(R.drawable.ic_baseline_screen_rotation_24);
    }

    public ScreenOrientationPreference(Context context) {
        super(context);
    }

    public ScreenOrientationPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScreenOrientationPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScreenOrientationPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public PreferenceLabels getDefaultValue(Context context) {
        return getDefaultOrientation();
    }

    @Override
    public List<ScreenOrientation> getOptions(Context context) {
        // Lists every orientation in enum declaration order.
        return Arrays.asList(ScreenOrientation.values());
    }

    @Override
    public String getKey(Context context) {
        return "pref_screen_orientation";
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.screen_orientation);
    }

    public ScreenOrientation getDefaultOrientation() {
        return DEFAULT_ORIENTATION;
    }
}
