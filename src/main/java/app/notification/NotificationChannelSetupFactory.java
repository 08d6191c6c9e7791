/*
 * Provider that returns a new NotificationChannelSetup per get(); InstanceHolder keeps one shared
 * factory, created when the holder class first loads.
 */
package app.notification;

public final class NotificationChannelSetupFactory implements javax.inject.Provider<NotificationChannelSetup> {
  @Override
  public NotificationChannelSetup get() {
    return new NotificationChannelSetup();
  }

  public static final class InstanceHolder {
    public static final NotificationChannelSetupFactory INSTANCE = new NotificationChannelSetupFactory();
  }
}
