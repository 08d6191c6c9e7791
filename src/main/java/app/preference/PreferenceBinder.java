package app.preference;

import androidx.preference.Preference;

/**
 * Applies values to a preference of type {@code T}.
 */
public interface PreferenceBinder<T extends Preference> {

  /** Resets the preference to its default value */
  void setDefault(T preference);

  /**
   * Applies a new value to the preference
   *
   * @param preference that was changed
   * @param newValue   the preference's new value
   */
  void onChange(T preference, Object newValue);
}
