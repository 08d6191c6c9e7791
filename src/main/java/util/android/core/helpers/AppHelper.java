package util.android.core.helpers;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tools.screenshot.R;

import app.analytics.EventSink;
import app.analytics.firebase.AnalyticsSink;
import app.analytics.firebase.ContextEventBuilder;
import app.analytics.firebase.DefaultEventConfig;
import app.ui.items.UiItem;
import core.recorder.sdk.api.analytics.events.AnalyticsEvent;
import dagger.android.support.AndroidSupportInjection;

/**
 * The app's shared static helpers: analytics, injection and small platform and view checks.
 */
public final class AppHelper {

  /** The process-wide event sink, made on first use. */
  public static synchronized EventSink getAnalytics(Context context) {
    // The check and the set sit under the method's lock, so concurrent first calls build only one
    // sink. Using the application context keeps the sink from holding an activity.
    if (AnalyticsSink.DEFAULT == null) {
      AnalyticsSink.DEFAULT = new AnalyticsSink(FirebaseAnalytics.getInstance(context.getApplicationContext()));
    }
    return AnalyticsSink.DEFAULT;
  }

  public static ContextEventBuilder createEvent(Context context) {
    // Each call returns a fresh builder that starts from the default event config.
    return new ContextEventBuilder(context, DefaultEventConfig.DEFAULT);
  }

  /** Logs a named event with its parameters. */
  public static void logEvent(Context context, AnalyticsEvent event) {
    ContextEventBuilder builder = createEvent(context);
    builder.eventName = event.name;
    // The event's params are copied into the builder's bundle; a key already there is overwritten.
    builder.params.bundle.putAll(event.params);
    builder.logEvent();
  }

  /** Logs a tap on a UI element as a "select_content" event. */
  public static void logClick(Context context, UiItem item) {
    ContextEventBuilder event = createEvent(context);
    // This is Firebase's standard event for content selection. The item's id, name and type fill
    // its standard params.
    event.eventName = FirebaseAnalytics.Event.SELECT_CONTENT;
    event.params.bundle.putString(FirebaseAnalytics.Param.ITEM_ID, item.id);
    event.params.bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item.name);
    event.params.bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, item.type);
    event.logEvent();
  }

  /** Injects a fragment's members from the component of its activity or application. */
  public static void inject(Fragment fragment) {
    AndroidSupportInjection.inject(fragment);
  }

  /** Asks whether to save the changes before leaving a screen: leave without saving, or save. */
  public static void confirmExit(Context context, DialogInterface.OnClickListener onLeave, DialogInterface.OnClickListener onSave) {
    // The negative button leaves and the positive one saves; either button dismisses the dialog.
    new AlertDialog.Builder(context)
        .setMessage(R.string.save_changes)
        .setNegativeButton(R.string.leave_without_saving, onLeave)
        .setPositiveButton(R.string.save_and_leave, onSave)
        .show();
  }

  /** The display name of a new image in the media store. */
  public static String newImageName() {
    // A clock of 1234 gives Screenshot_1234.jpg, so two calls in the same millisecond give the
    // same name.
    return "Screenshot_" + System.currentTimeMillis() + ".jpg";
  }

  public static boolean isOreoOrLater() {
    // API 26, Android 8.0.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
  }

  public static boolean isLightStatusBarSupported() {
    // API 23, Android 6.0.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
  }

  public static void setVisible(View view, boolean visible) {
    // GONE, not INVISIBLE, so a hidden view takes no layout space.
    view.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public static void toggleVisibility(View view) {
    // INVISIBLE also counts as hidden, so a toggle makes it VISIBLE.
    setVisible(view, view.getVisibility() != View.VISIBLE);
  }
}
