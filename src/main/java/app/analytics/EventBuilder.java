/*
 * Collects an event name and a Bundle of parameters, then logEvent hands both to the
 * FirebaseAnalytics instance held by the app's AnalyticsSink.
 */
package app.analytics;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.analytics.firebase.AnalyticsSink;
import util.android.core.helpers.AppHelper;

public abstract class EventBuilder<T extends EventBuilder<T>> {

    public final Context context;
    public String eventName;
    public EventParams params;

    public EventBuilder(Context context) {
        this.context = context;
        this.params = new EventParams();
    }

    public void logEvent() {
        // Callers must set eventName before logging; params may stay empty.
        if (eventName == null) {
            throw new IllegalArgumentException("Must provide eventName");
        }

        // Throws ClassCastException if the object AppHelper returns is not an AnalyticsSink.
        FirebaseAnalytics analytics = ((AnalyticsSink) AppHelper.getAnalytics(context)).analytics;

        // Hands the event and its parameters to the SDK
        analytics.logEvent(eventName, params.bundle);
    }


    public interface BuilderOption {}

}
