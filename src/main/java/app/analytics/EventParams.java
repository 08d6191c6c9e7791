/*
 * Wraps a single Bundle that EventBuilder.logEvent passes as event parameters.
 */
package app.analytics;

import android.os.Bundle;

public class EventParams {

    public final Bundle bundle;

    public EventParams() {
        bundle = new Bundle();
    }

}
