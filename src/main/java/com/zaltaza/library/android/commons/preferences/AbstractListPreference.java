/*
 * Builds a list preference from the options a subclass supplies. Each of the four constructors
 * calls init, which reads getOptions, getKey, getTitle, getDefaultValue and getIconProvider. From
 * these it sets the entries, values, key, title, default, icon and summary. getEntryByValue maps a
 * stored string back to its option. init runs inside the superclass constructor, so the subclass
 * overrides run before the subclass's own fields are assigned and must not depend on them.
 */
package com.zaltaza.library.android.commons.preferences;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

import app.preference.PreferenceLabels;
import app.ui.imagesource.ImageSource;

import java.util.List;

/**
 * List preference built from its options: their titles are the entries, their values the stored
 * strings; the summary shows the chosen entry.
 */
public abstract class AbstractListPreference extends ListPreference {

    public AbstractListPreference(Context context) {
        super(context);
        init(context);
    }

    public AbstractListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AbstractListPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public AbstractListPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public final void init(Context context) {
        List<? extends PreferenceLabels> options = getOptions(context);
        CharSequence[] entries = new CharSequence[options.size()];
        CharSequence[] values = new CharSequence[options.size()];
        // Entries and values share an index: option i gives entries[i] as its title and values[i]
        // as its stored string, so choosing row i stores values[i].
        for (int i = 0; i < entries.length; i++) {
            entries[i] = options.get(i).getTitle(context);
            values[i] = options.get(i).toValue(context);
        }
        setEntries(entries);
        setEntryValues(values);
        setKey(getKey(context));
        setTitle(getTitle(context));
        // The default is stored as the option's value string; a default of AppTheme.DARK gives
        // "2".
        setDefaultValue(getDefaultValue(context).toValue(context));
        getIconProvider().applyToPreference(this);
        // The summary shows the entry that matches the stored value.
        setSummaryProvider(SimpleSummaryProvider.getInstance());
    }

    /** The option stored as the value, or null when none is. */
    public PreferenceLabels getEntryByValue(Context context, String value) {
        for (PreferenceLabels option : getOptions(context)) {
            // Compares value strings and returns the first match. An unknown stored value falls
            // through to null.
            if (option.toValue(context).equals(value)) {
                return option;
            }
        }
        return null;
    }

    public abstract List<? extends PreferenceLabels> getOptions(Context context);

    public abstract PreferenceLabels getDefaultValue(Context context);

    public abstract String getKey(Context context);

    public abstract String getTitle(Context context);

    public abstract ImageSource getIconProvider();
}
