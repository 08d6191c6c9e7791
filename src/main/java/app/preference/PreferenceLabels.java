package app.preference;

import android.content.Context;

public interface PreferenceLabels {

  /**
   * Label text is looked up with a Context, so it can come from resources.
   */
  String getTitle(Context context);

  String getSummary(Context context);

  /** The string a list preference stores for this entry. */
  String toValue(Context context);
}
