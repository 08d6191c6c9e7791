package app.capture;

import android.graphics.Bitmap;

/**
 * Callback listener for a bitmap capture
 *
 */
public interface ScreenshotListener {
   /**
    * Called before a capture is attempted, on the thread that runs it.
    */
   void onStart();

   void onSuccess(final Bitmap bitmap);

   void onError(final Throwable throwable);
}
