package app.analytics;

/**
 * Pairs one builder option with one sink option. Either may be null, because neither is checked
 * here.
 */
public class EventConfig {
    public final EventBuilder.BuilderOption eventOption;
    public final EventSink.SinkOption paramOption;

    public EventConfig(EventBuilder.BuilderOption eventOption, EventSink.SinkOption paramOption) {
        this.eventOption = eventOption;
        this.paramOption = paramOption;
    }

}
