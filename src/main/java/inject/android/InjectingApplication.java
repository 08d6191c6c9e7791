/*
 * Application that builds its object injector once and lazily. ensureInjector runs the subclass's
 * applicationInjector, whose inject call must fill the injector field; both androidInjector and
 * onCreate go through it, so whichever runs first does the work.
 */
package inject.android;

import android.app.Application;

public abstract class InjectingApplication extends Application implements HasAndroidInjector {

    public volatile AndroidInjector<Object> injector;

    public abstract AndroidInjector<? extends InjectingApplication> applicationInjector();

    @SuppressWarnings("unchecked")
    public final void ensureInjector() {
        // Double-checked locking: the volatile field lets every call after the first skip the
        // lock.
        if (injector == null) {
            synchronized (this) {
                if (injector == null) {
                    AndroidInjector<? extends InjectingApplication> applicationInjector = applicationInjector();
                    ((AndroidInjector<InjectingApplication>) applicationInjector).inject(this);
                    // The field is only set as a side effect of inject, so null here means the
                    // subclass injector never assigned it.
                    if (injector == null) {
                        throw new IllegalStateException(
                                "The AndroidInjector returned from applicationInjector() "
                                        + "did not inject the DaggerApplication");
                    }
                }
            }
        }
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        ensureInjector();
        return injector;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        ensureInjector();
    }
}
