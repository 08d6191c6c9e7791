/*
 * Drives a floating window from its touches. ACTION_DOWN records the window's position and the
 * finger's position. ACTION_MOVE moves the window by the finger's offset once that offset passes
 * the touch slop. ACTION_UP then runs onPositionChanged after a drag, or the click listener after
 * a tap.
 */
package core.recorder.sdk.api.ui.overlay;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

/**
 * Moves a window's view with the finger and runs onPositionChanged when the drag ends; a touch
 * that stays within the touch slop is a click. The window's y counts up from the bottom (gravity
 * BOTTOM).
 */
public class DragTouchListener implements View.OnTouchListener {
  public final View view;
  public final WindowManager.LayoutParams layoutParams;
  public final int touchSlop;
  public View.OnClickListener clickListener;
  public Runnable onPositionChanged;
  public int startX;
  public int startY;
  public float downX;
  public float downY;
  public boolean dragging;

  public DragTouchListener(View view, WindowManager.LayoutParams layoutParams) {
    this.view = view;
    this.layoutParams = layoutParams;
    this.touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
  }

  public void setClickListener(View.OnClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override public boolean onTouch(View v, MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        startX = layoutParams.x;
        startY = layoutParams.y;
        downX = event.getRawX();
        downY = event.getRawY();
        dragging = false;
        return true;
      case MotionEvent.ACTION_MOVE:
        int dx = (int) (event.getRawX() - downX);
        int dy = (int) (event.getRawY() - downY);
        // Once the slop is passed, dragging stays true for the rest of the gesture, even if the
        // finger comes back near where it started.
        dragging |= Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop;
        if (dragging) {
          layoutParams.x = startX + dx;
          // Subtracted because the window's y grows upward: moving the finger down 30 px (dy = 30)
          // from y = 200 gives y = 170.
          layoutParams.y = startY - dy;
          ((WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(view, layoutParams);
        }
        return true;
      case MotionEvent.ACTION_UP:
        if (dragging && onPositionChanged != null) {
          onPositionChanged.run();
        } else if (!dragging && clickListener != null) {
          clickListener.onClick(v);
        }
        return true;
      default:
        // Other actions, such as cancel, are not consumed and run neither callback.
        return false;
    }
  }
}
