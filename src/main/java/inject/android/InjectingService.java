/*
 * Service base that injects its members from the application's injector before normal service
 * start-up.
 */
package inject.android;

import android.app.Application;
import android.app.Service;

import dagger.internal.Preconditions;

public abstract class InjectingService extends Service {

    @Override
    public void onCreate() {
        Preconditions.checkNotNull(this, "service");
        Application application = getApplication();
        // When the application does not implement HasAndroidInjector, this throws a
        // RuntimeException naming both classes, so a misconfigured app fails at service creation.
        if (application instanceof HasAndroidInjector) {
            HasAndroidInjector hasAndroidInjector = (HasAndroidInjector) application;
            AndroidInjector<Object> serviceInjector = hasAndroidInjector.androidInjector();
            Preconditions.checkNotNull(serviceInjector, "%s.androidInjector() returned null", hasAndroidInjector.getClass());

            // Members are injected before super.onCreate, so a subclass that overrides onCreate
            // finds them filled once its super call returns.
            serviceInjector.inject(this);
            super.onCreate();

        } else {
            throw new RuntimeException(String.format("%s does not implement %s",
                    application.getClass().getCanonicalName(), HasAndroidInjector.class.getCanonicalName()));
        }
    }

}
