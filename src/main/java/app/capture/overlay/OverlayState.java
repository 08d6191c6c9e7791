/*
 * ViewModel that keeps overlay flags across configuration changes: dismissed is set from the UI,
 * granted from the permission callback, and the application context is kept alongside them.
 */
package app.capture.overlay;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.lifecycle.ViewModel;

import java.util.concurrent.atomic.AtomicBoolean;

public class OverlayState extends ViewModel {
  public boolean dismissed;

  public final AtomicBoolean granted;

  @SuppressLint("StaticFieldLeak")
  public final Context appContext;

  public OverlayState(Context appContext) {
    this.dismissed = false;
    this.granted = new AtomicBoolean(false);
    this.appContext = appContext;
  }
}
