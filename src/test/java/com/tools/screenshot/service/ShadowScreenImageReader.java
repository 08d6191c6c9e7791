package com.tools.screenshot.service;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;

import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Test helper for the screen, which Robolectric does not mirror into a virtual display: a reader
 * gets a frame of what the app's windows show as soon as a listener waits for one (registered for
 * every run in robolectric.properties). {@link #consent()} is the system prompt's answer.
 */
@Implements(ImageReader.class)
public class ShadowScreenImageReader {
  @RealObject ImageReader reader;

  /** The result data of the screen capture prompt when the user allows it. */
  public static Intent consent() {
    Binder token = new Binder();
    token.attachInterface(new IMediaProjection.Default() {
      @Override public IBinder asBinder() {
        return token;
      }
    }, "android.media.projection.IMediaProjection");
    Bundle extras = new Bundle();
    extras.putBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, token);
    return new Intent().putExtras(extras);
  }

  @Implementation
  protected void setOnImageAvailableListener(ImageReader.OnImageAvailableListener listener, Handler handler) {
    if (listener != null) {
      (handler != null ? handler : new Handler(Looper.myLooper())).post(() -> listener.onImageAvailable(reader));
    }
  }

  @Implementation
  protected Image acquireLatestImage() {
    return new FrameImage(screen(reader.getWidth(), reader.getHeight()), 0);
  }

  /** What the app's windows show, as a display of this size would. */
  public static Bitmap screen(int width, int height) {
    Bitmap screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(screen);
    for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
      int[] at = new int[2];
      window.getLocationOnScreen(at);
      canvas.save();
      canvas.translate(at[0], at[1]);
      window.draw(canvas);
      canvas.restore();
    }
    return screen;
  }

  /** An RGBA frame whose rows are padded by paddingPixels, as a display's buffers may be. */
  public static class FrameImage extends Image {
    public final Bitmap bitmap;
    public final Plane plane;

    public FrameImage(Bitmap bitmap, int paddingPixels) {
      this.bitmap = bitmap;
      Bitmap padded = Bitmap.createBitmap(bitmap.getWidth() + paddingPixels, bitmap.getHeight(), Bitmap.Config.ARGB_8888);
      new Canvas(padded).drawBitmap(bitmap, 0, 0, null);
      ByteBuffer buffer = ByteBuffer.allocate(padded.getByteCount());
      padded.copyPixelsToBuffer(buffer);
      buffer.rewind();
      plane = new Plane() {
        @Override public int getRowStride() {
          return padded.getRowBytes();
        }

        @Override public int getPixelStride() {
          return 4;
        }

        @Override public ByteBuffer getBuffer() {
          return buffer;
        }
      };
    }

    @Override public int getFormat() {
      return PixelFormat.RGBA_8888;
    }

    @Override public int getWidth() {
      return bitmap.getWidth();
    }

    @Override public int getHeight() {
      return bitmap.getHeight();
    }

    @Override public long getTimestamp() {
      return 0;
    }

    @Override public int getTransform() {
      return 0;
    }

    @Override public int getScalingMode() {
      return 0;
    }

    @Override public Plane[] getPlanes() {
      return new Plane[] {plane};
    }

    @Override public void close() {
    }
  }
}
