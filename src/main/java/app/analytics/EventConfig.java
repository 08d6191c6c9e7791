/*
 * Pairs one builder option with one sink option, both fixed at construction; nothing here rejects
 * null.
 */
package app.analytics;

public class EventConfig {
    public final EventBuilder.BuilderOption builderOption;
    public final EventSink.SinkOption sinkOption;

    public EventConfig(EventBuilder.BuilderOption builderOption, EventSink.SinkOption sinkOption) {
        this.builderOption = builderOption;
        this.sinkOption = sinkOption;
    }

}
