/*
 * An EventConfig preset with the default builder option and the Firebase sink's default option,
 * exposed as one shared instance.
 */
package app.analytics.firebase;

import app.analytics.EventConfig;

public class DefaultEventConfig extends EventConfig {

    public static final DefaultEventConfig DEFAULT = new DefaultEventConfig();

    public DefaultEventConfig() {
        super(ContextEventBuilder.DefaultBuilderOption.DEFAULT, AnalyticsSink.SinkOption.DEFAULT);
    }
}
