package lib.core.init;

import android.app.Application;

/**
 * Work that runs once when the app starts (ScarApp.onCreate).
 */
public interface AppInitializer {

  /**
   * Receives the application, whose context outlives any activity.
   */
  void initialize(Application application);
}
