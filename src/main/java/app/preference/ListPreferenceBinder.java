/*
 * Binds a list preference: a change stores the new value's string form, and a reset stores the
 * value given at construction.
 */
package app.preference;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

public final class ListPreferenceBinder implements PreferenceBinder {
  
  public final String value;

  /**
   * Both methods cast, so binding any other preference type throws ClassCastException.
   */
  @Override public void onChange(Preference preference, Object newValue) {
    ((ListPreference) preference).setValue(newValue.toString());
  }

  @Override public void setDefault(Preference preference) {
    ((ListPreference) preference).setValue(value);
  }

  public ListPreferenceBinder(String value) {
    this.value = value;
  }
}
