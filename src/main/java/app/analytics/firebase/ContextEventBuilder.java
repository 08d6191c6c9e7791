/*
 * Concrete EventBuilder typed to itself, adding only a shared default builder option.
 */
package app.analytics.firebase;

import android.content.Context;

import app.analytics.EventBuilder;
import app.analytics.EventConfig;

public class ContextEventBuilder extends EventBuilder<ContextEventBuilder> {

    /**
     * The options argument is ignored; only the context reaches the base class.
     */
    public ContextEventBuilder(Context context, EventConfig options) {
        super(context);

    }

    public static class DefaultBuilderOption implements BuilderOption {
        public static final DefaultBuilderOption DEFAULT = new DefaultBuilderOption();
    }
}
