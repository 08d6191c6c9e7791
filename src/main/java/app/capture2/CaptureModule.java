package app.capture2;

import d.g.b.c.t.v;

import app.permission.PermissionFlow;

public final class CaptureModule implements h.a.a_2 {

  @Override
  public Object get() {
    return provideHelper();
  }

  /**
   * Checks the result is non-null and reports the message if it is not.
   */
  public static PermissionFlow provideHelper() {
    PermissionFlow helper = new PermissionFlow();
    v.G(helper, "Cannot return null from a non-@Nullable @Provides method");
    return helper;
  }
}
