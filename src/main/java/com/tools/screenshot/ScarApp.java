package com.tools.screenshot;

import android.content.Context;

import inject.android.AndroidInjector;
import inject.android.app.BaseInjectingApplication;

import java.util.Set;

import lib.core.init.AppInitializer;

/**
 * The application: builds the injection component and runs the app's initializers at start.
 */
public class ScarApp extends BaseInjectingApplication {

  /**
   * Wraps the base context of every activity (BaseActivity.attachBaseContext); the app's
   * resources need no change, so it hands the context on as it is.
   */
  public static ContextWrapper contextWrapper = base -> base;

  /** Set by the component. */
  public Set<AppInitializer> initializers;

  /**
   * The component built here is what the base class injects, and that injection fills
   * initializers. onCreate needs the set to be non-null by the time its loop runs.
   */
  @Override
  public AndroidInjector<ScarApp> applicationInjector() {
    return new DaggerAppComponent(this);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Each initializer receives the application itself. A Set promises no order, so no initializer
    // may rely on running before another.
    for (AppInitializer initializer : initializers) {
      initializer.initialize(this);
    }
  }

  public interface ContextWrapper {
    Context wrap(Context base);
  }
}
