/*
 * Shows a floating countdown before recording and tells listeners when it reaches zero. create
 * inflates the view only when the saved duration is above zero, wrapping it in a 64-unit square
 * Watermark overlay, and returns absent otherwise. Inflation itself starts the count:
 * onFinishInflate shows the saved number and posts tick once a second on a Handler. Each tick
 * either redraws the number or, at zero or after stop, hides the overlay.
 */
package com.tools.screenshot.capture.screenrecorder.countdown;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.common.base.Optional;
import com.tools.screenshot.R;

import app.databinding.units.Dimension;
import core.recorder.sdk.api.ui.overlay.Watermark;
import app.screenrecorder.countdown.CountDownListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

public class CountDownView extends FrameLayout {

  public static final long ONE_SECOND_MILLIS = TimeUnit.SECONDS.toMillis(1);

  public Watermark floatingView;
  public TextView timeText;
  public int secondsLeft;
  /**
   * Checked by tick, so a stop from outside also ends a tick that was already queued.
   */
  public final AtomicBoolean cancelled = new AtomicBoolean(false);
  public Handler handler;
  public final Collection<CountDownListener> listeners = new ArrayList<>();

  @SuppressLint("InflateParams")
  public static Optional<CountDownView> create(Context context) {
    CountDownView view = null;
    int secFromPref = CountdownDurationPreference.getSavedDuration(context);
    if (secFromPref > 0) {
      view = (CountDownView) LayoutInflater.from(context).inflate(R.layout.count_down, null);
      int sizePx = Dimension.DIMEN.toPixels(64);
      Watermark.WatermarkBuilder builder = new Watermark.WatermarkBuilder(context);
      builder.view = view;
      builder.size = new Point(sizePx, sizePx);
      view.floatingView = builder.build();
    }
    return Optional.fromNullable(view);
  }

  public CountDownView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();
    timeText = findViewById(R.id.time_text);
    secondsLeft = CountdownDurationPreference.getSavedDuration(getContext());
    timeText.setText(String.valueOf(secondsLeft));
    handler = new Handler();
    handler.postDelayed(tickRunnable, ONE_SECOND_MILLIS);
  }

  /**
   * Kept as a single instance so that removeCallbacks in stop matches the exact Runnable given to
   * postDelayed.
   */
  public final Runnable tickRunnable = this::tick;

  /**
   * Example with a saved value of 3: inflation shows 3, and ticks at one, two and three seconds
   * show 2, then 1, then stop at 0, so listeners run at about 3.5 seconds.
   */
  public final void tick() {
    secondsLeft--;
    if (secondsLeft <= 0 || cancelled.get()) {
      stop();
      // A cancelled countdown also stops here, but with seconds still above zero it skips the
      // finish notification.
      boolean finished = secondsLeft <= 0;
      if (finished) {
        handler.postDelayed(this::notifyFinished, 500);
      }
    } else {
      timeText.setText(String.valueOf(secondsLeft));
      handler.postDelayed(tickRunnable, ONE_SECOND_MILLIS);
    }
  }

  public final void notifyFinished() {
    for (CountDownListener listener : this.listeners) {
      listener.onFinished();
    }
  }

  /**
   * Removes only pending ticks; a finish notification already posted for 500 ms later stays
   * queued.
   */
  public void stop() {
    Timber.d("remove countdown");
    Timber.d("cancel countdown");
    handler.removeCallbacks(tickRunnable);
    cancelled.set(true);
    floatingView.hide();
  }
}
