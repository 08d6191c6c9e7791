/*
 * Lets the user pick a recording countdown of zero to ten seconds, and reads that choice back for
 * the countdown overlay. Every constructor builds the same eleven entries and the same key, and
 * stores each choice as a numeric string. setValue keeps the summary in step with the stored
 * value. attachCountdown wires a settings screen's preference to click logging and to a permission
 * flow under the given request code, which that screen must route back to the returned binder.
 */
package com.tools.screenshot.capture.screenrecorder.countdown;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.zaltaza.library.android.commons.app.BasePreferenceFragment;
import com.tools.screenshot.R;

import app.ui.FragmentHost;
import app.permission.Permission;
import app.preference.ListPreferenceBinder;
import app.preference.PermissionPreferenceBinder;
import app.preference.SettingsStore;
import app.preference.SharedPrefsStore;
import app.ui.items.UiItem;
import util.android.core.helpers.AppHelper;

import java.util.Collections;

public class CountdownDurationPreference extends ListPreference {

  public static final String DEFAULT_VALUE = String.valueOf(0);

  /**
   * Reads the same key that the constructors set. With nothing stored it returns 0, which
   * CountDownView.create treats as no countdown; a stored "5" gives 5.
   */
  public static int getSavedDuration(Context context) {
    String key = "pref_key_countdown_duration";
    String secStr = ((SharedPrefsStore) SettingsStore.getInstance(context.getApplicationContext()))
            .prefs.getString(key, DEFAULT_VALUE);
    return Integer.parseInt(secStr);
  }

  public CountdownDurationPreference(Context context) {
    super(context);
    initEntries(context);
  }

  public CountdownDurationPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
    initEntries(context);
  }

  public CountdownDurationPreference(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initEntries(context);
  }

  public CountdownDurationPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initEntries(context);
  }

  public final void initEntries(Context context) {
    setKey("pref_key_countdown_duration");
    String[] entries = new String[11];
    String[] values = new String[11];
    entries[0] = context.getString(R.string.no_countdown);
    // Index 0 stores "0", meaning no countdown; indexes 1 to 10 store their own number, so
    // values[i] equals i.
    values[0] = DEFAULT_VALUE;
    for (int i = 1; i < 11; i++) {
      entries[i] = context.getString(R.string.n_seconds, String.valueOf(i));
      values[i] = String.valueOf(i);
    }
    setEntries(entries);
    setEntryValues(values);
    setDefaultValue(DEFAULT_VALUE);
    setIcon(R.drawable.ic_access_time_black_24dp);
    setTitle(getContext().getString(R.string.countdown));
  }

  public static PermissionPreferenceBinder attachCountdown(BasePreferenceFragment fragment, int requestCode) {
    CountdownDurationPreference pref = fragment.requirePreference("pref_key_countdown_duration", CountdownDurationPreference.class);
    pref.setOnPreferenceChangeListener(CountdownDurationPreference::onDurationChanged);
    return PermissionPreferenceBinder.attach(pref, new ListPreferenceBinder(DEFAULT_VALUE),
        Collections.singletonList(Permission.create()), requestCode, new FragmentHost(fragment));
  }

  /**
   * Logs an id such as "countdown_secs_5" and returns true, so the new value is always stored.
   */
  public static boolean onDurationChanged(Preference preference, Object newValue) {
    UiItem uiItem = UiItem.preference();
    uiItem.id = "countdown_secs_" + newValue;
    AppHelper.logClick(preference.getContext(), uiItem);
    return true;
  }

  @Override
  public void setValue(String value) {
    super.setValue(value);
    // Example: the value "3" sits at index 3, so the summary becomes that entry's seconds label; a
    // value outside the eleven gives -1 and clears the summary.
    int index = findIndexOfValue(value.toString());
    CharSequence summary = index != -1 ? getEntries()[index] : null;
    setSummary(summary);
  }
}
