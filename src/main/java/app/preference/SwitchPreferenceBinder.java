/*
 * Binds a two-state preference: a reset sets the checked state given at construction, and a change
 * is applied only if the preference's change listener accepts it.
 */
package app.preference;

import androidx.preference.Preference;
import androidx.preference.TwoStatePreference;

public final class SwitchPreferenceBinder implements PreferenceBinder {

  public final boolean value;
  
  @Override public void onChange(Preference preference, Object newValue) {
    TwoStatePreference twoStatePreference = (TwoStatePreference) preference;
    // callChangeListener runs the installed listener again, so the state changes only with its
    // approval. "true" in any letter case checks the switch; anything else unchecks it.
    if (twoStatePreference.callChangeListener(newValue)) {
      twoStatePreference.setChecked(Boolean.parseBoolean(newValue.toString()));
    }
  }

  @Override public void setDefault(Preference preference) {
    ((TwoStatePreference) preference).setChecked(value);
  }

  public SwitchPreferenceBinder(boolean value) {
    this.value = value;
  }
}
