/*
 * Implements the settings store on the app's default-named shared preferences file, writing with
 * apply. Points are stored as one string of x and y joined by "#".
 */
package app.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;

import timber.log.Timber;

public class SharedPrefsStore extends SettingsStore {

  public final SharedPreferences prefs;

  @Override public Point getPoint(String key, Point point) {
    // Fills the caller's Point in place: "12#34" sets x=12 and y=34, and an absent key leaves it
    // untouched. A malformed string is logged; if only x parses, x alone is updated.
    String pos = prefs.getString(key, "");
    if (!pos.isEmpty()) {
      // Parse (x, y)
      String[] split = pos.split("#");
      if (split.length == 2) {
        try {
          point.x = Integer.parseInt(split[0]);
          point.y = Integer.parseInt(split[1]);
        } catch (NumberFormatException e) {
          Timber.e(e);
        }
      } else {
        Timber.e(new RuntimeException(String.format("Invalid pos=%s for pref=%s", pos, key)));
      }
    }
    return point;
  }

  @Override public int getInt(String key, int defValue) {
    return prefs.getInt(key, defValue);
  }

  @Override public String getString(String key, String defValue) {
    return prefs.getString(key, defValue);
  }

  @Override public void putPoint(String key, Point pos) {
    // apply writes to disk in the background, so a read right after sees the new value from memory
    // even before the write finishes.
    prefs.edit().putString(key, pos.x + "#" + pos.y).apply();
  }

  @Override public void putString(String key, String value) {
    prefs.edit().putString(key, value).apply();
  }

  public SharedPrefsStore(Context context) {
    super(context);
    // Package name plus "_preferences" is the default file androidx preference screens use, so
    // values they save are read here.
    var name = context.getPackageName() + "_preferences";
    prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
  }
}
