package lib.core.ui;

import android.content.Context;

import bolts.Task;
import core.recorder.sdk.api.analytics.events.AnalyticsEvent;
import util.android.core.helpers.AppHelper;

/**
 * Sends the analytics events that a listener makes; its owner sets the context.
 */
public abstract class EventEmitter {

  public Context context;

  /** The continuation of the task that made the event. */
  public Void emit(Task<? extends AnalyticsEvent> task) {
    // context must be set before the first emit.
    AppHelper.logEvent(context, task.getResult());
    // Void has no value but null; this return type lets emit serve as a bolts continuation.
    return null;
  }
}
