/*
 * Marker types: EventSink and its nested SinkOption declare no methods.
 */
package app.analytics;

public interface EventSink {

    interface SinkOption {}

}
