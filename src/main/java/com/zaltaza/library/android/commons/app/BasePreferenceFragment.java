package com.zaltaza.library.android.commons.app;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import util.android.core.helpers.AppHelper;

/**
 * Preference screen whose members are injected once its activity exists.
 */
public abstract class BasePreferenceFragment extends PreferenceFragmentCompat {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after super, once the activity exists; injected members are unset before this
        // point.
        AppHelper.inject(this);
    }

    /** The preference under the key, or null when the screen has none. */
    public <T> T findPreference(String key, Class<T> type) {
        // Null passes through. A preference of another type makes the cast throw
        // ClassCastException.
        return type.cast(findPreference(key));
    }

    /** The preference under the key; throws when the screen has none. */
    public <T> T requirePreference(String key, Class<T> type) {
        T preference = findPreference(key, type);
        if (preference == null) {
            throw new IllegalStateException("No preference " + key);
        }
        return preference;
    }

    public Preference findPreference(int keyResId) {
        return findPreference(getString(keyResId));
    }

    public void removePreference(String key) {
        // Also searches nested groups; a key that is not present changes nothing.
        getPreferenceScreen().removePreferenceRecursively(key);
    }
}
