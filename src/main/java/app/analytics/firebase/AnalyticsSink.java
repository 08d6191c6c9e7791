/*
 * Holds the FirebaseAnalytics instance that EventBuilder.logEvent reads after casting.
 */
package app.analytics.firebase;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.analytics.EventSink;

public class AnalyticsSink implements EventSink {

    public final FirebaseAnalytics analytics;
    /**
     * Mutable and not set here, so it stays null until other code assigns it.
     */
    public static AnalyticsSink DEFAULT;

    public AnalyticsSink(FirebaseAnalytics analytics) {
        this.analytics = analytics;
    }

    public static class SinkOption implements EventSink.SinkOption {
        public static final SinkOption DEFAULT = new SinkOption();
    }
}
