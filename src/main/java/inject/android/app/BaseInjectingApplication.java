/*
 * Adds nothing; subclasses still supply applicationInjector to InjectingApplication.
 */
package inject.android.app;

import inject.android.InjectingApplication;

public abstract class BaseInjectingApplication extends InjectingApplication {
}
