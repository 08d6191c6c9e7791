/*
 * Provider whose get() and static provideHelper() both build a new PermissionFlow on each call, so
 * no instance is shared between injections.
 */
package app.capture2;

import dagger.internal.Preconditions;

import app.permission.PermissionFlow;

public final class CaptureModule implements javax.inject.Provider<PermissionFlow> {

  @Override
  public PermissionFlow get() {
    return provideHelper();
  }

  public static PermissionFlow provideHelper() {
    PermissionFlow flow = new PermissionFlow();
    Preconditions.checkNotNull(flow, "Cannot return null from a non-@Nullable @Provides method");
    return flow;
  }
}
