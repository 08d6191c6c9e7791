/*
 * Defines key-value settings access and keeps one process-wide store, created lazily as a
 * SharedPrefsStore under a class lock. of passes getInstance the application context, so the
 * stored instance holds that rather than the caller's context.
 */
package app.preference;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;

/**
 * @see SharedPrefsStore
 */
public abstract class SettingsStore {

  @SuppressLint("StaticFieldLeak") public static SettingsStore instance;
  public final Context context;

  public static SettingsStore of(Context context) {
    return getInstance(context.getApplicationContext());
  }

  public static SettingsStore getInstance(Context context) {
    synchronized (SettingsStore.class) {
      // The first context passed wins; later calls get the same store whatever context they pass.
      if (instance == null) {
        instance = new SharedPrefsStore(context);
      }
    }
    return instance;
  }

  public abstract String getString(String key, String defValue);

  public abstract Point getPoint(String key, Point point);

  public abstract int getInt(String key, int defValue);

  public abstract void putString(String key, String value);

  public abstract void putPoint(String key, Point pos);

  /**
   * For callers holding separate coordinates: a fresh Point is built and handed to putPoint.
   */
  public void putXY(String key, int x, int y) {
    Point pos = new Point();
    pos.x = x;
    pos.y = y;
    putPoint(key, pos);
  }

  public SettingsStore(Context context) {
    this.context = context;
  }

}
