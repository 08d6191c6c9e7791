/*
 * Stand-in for CropImageView of the library com.theartofdev.edmodo:android-image-cropper, which
 * no registry here serves (its fork com.vanniktech:android-image-cropper needs newer androidx than
 * this app's). Only the members the app calls, doing the real work: it loads an image from a Uri,
 * shows it scaled to fit with a crop window that can be moved and resized by touch, guidelines,
 * rotation, flips, a rectangle or oval crop shape, and gives the cropped bitmap.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class CropImageView extends View {

    /** When the crop window shows its guidelines. */
    public enum Guidelines { OFF, ON_TOUCH, ON }

    public enum CropShape { RECTANGLE, OVAL }

    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /** The result of an asynchronous crop; the app crops synchronously with getCroppedImage. */
    public static class CropResult {
    }

    /** Smallest crop window, as a share of the image's width and height. */
    private static final float MIN_WINDOW = 0.1f;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint shadePaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidelinePaint = new Paint();
    /** Where the image is drawn, in view coordinates. */
    private final RectF imageRect = new RectF();
    /** The crop window as shares (0 to 1) of the shown image. */
    private final RectF window = new RectF(0, 0, 1, 1);

    /** The image as shown: loaded, then rotated and flipped. */
    private Bitmap bitmap;
    private Guidelines guidelines = Guidelines.ON_TOUCH;
    private CropShape cropShape = CropShape.RECTANGLE;
    private OnSetImageUriCompleteListener onSetImageUriCompleteListener;
    private OnCropImageCompleteListener onCropImageCompleteListener;

    /** Edges a touch drags: -1 left/top, 1 right/bottom, 0 none (both 0 while moving). */
    private int dragX;
    private int dragY;
    private boolean touching;
    private float lastX;
    private float lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        shadePaint.setColor(0xAA000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        guidelinePaint.setColor(0xAAFFFFFF);
        guidelinePaint.setStrokeWidth(density);
    }

    /** Decodes the image off the main thread, then shows it and tells the listener. */
    public void setImageUriAsync(Uri uri) {
        Context context = getContext().getApplicationContext();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap loaded = null;
            Exception error = null;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                loaded = BitmapFactory.decodeStream(in);
                if (loaded == null) {
                    error = new IOException("Cannot decode an image from " + uri);
                }
            } catch (Exception e) {
                error = e;
            }
            Bitmap result = loaded;
            Exception failure = error;
            main.post(() -> onImageLoaded(uri, result, failure));
        }, "CropImageView").start();
    }

    private void onImageLoaded(Uri uri, Bitmap loaded, Exception error) {
        if (loaded != null) {
            bitmap = loaded;
            window.set(0, 0, 1, 1);
            invalidate();
        }
        if (onSetImageUriCompleteListener != null) {
            onSetImageUriCompleteListener.onSetImageUriComplete(this, uri, error);
        }
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        onSetImageUriCompleteListener = listener;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        onCropImageCompleteListener = listener;
    }

    public Guidelines getGuidelines() {
        return guidelines;
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public void setCropShape(CropShape cropShape) {
        this.cropShape = cropShape;
        invalidate();
    }

    /** Turns the image clockwise by the given degrees; the crop window turns with it. */
    public void rotateImage(int degrees) {
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        for (int turns = (degrees / 90 % 4 + 4) % 4; turns > 0; turns--) {
            window.set(1 - window.bottom, window.left, 1 - window.top, window.right);
        }
        transform(matrix);
    }

    public void flipImageHorizontally() {
        Matrix matrix = new Matrix();
        matrix.setScale(-1, 1);
        window.set(1 - window.right, window.top, 1 - window.left, window.bottom);
        transform(matrix);
    }

    public void flipImageVertically() {
        Matrix matrix = new Matrix();
        matrix.setScale(1, -1);
        window.set(window.left, 1 - window.bottom, window.right, 1 - window.top);
        transform(matrix);
    }

    private void transform(Matrix matrix) {
        if (bitmap != null) {
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            invalidate();
        }
    }

    /**
     * The part of the shown (rotated, flipped) image under the crop window, at the image's own
     * resolution; with the OVAL shape the corners outside the oval are transparent. Null while no
     * image is loaded.
     */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int left = Math.round(window.left * w);
        int top = Math.round(window.top * h);
        int width = Math.max(1, Math.round(window.right * w) - left);
        int height = Math.max(1, Math.round(window.bottom * h) - top);
        Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, Math.min(width, w - left), Math.min(height, h - top));
        if (cropShape != CropShape.OVAL) {
            return cropped;
        }
        Bitmap oval = Bitmap.createBitmap(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(oval);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawOval(new RectF(0, 0, oval.getWidth(), oval.getHeight()), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(cropped, 0, 0, paint);
        return oval;
    }

    /** The crop window in view coordinates. */
    private RectF windowInView() {
        return new RectF(imageRect.left + window.left * imageRect.width(),
                imageRect.top + window.top * imageRect.height(),
                imageRect.left + window.right * imageRect.width(),
                imageRect.top + window.bottom * imageRect.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float scale = Math.min(width / bitmap.getWidth(), height / bitmap.getHeight());
        float left = getPaddingLeft() + (width - bitmap.getWidth() * scale) / 2;
        float top = getPaddingTop() + (height - bitmap.getHeight() * scale) / 2;
        imageRect.set(left, top, left + bitmap.getWidth() * scale, top + bitmap.getHeight() * scale);
        canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);

        RectF crop = windowInView();
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(imageRect, Path.Direction.CW);
        if (cropShape == CropShape.OVAL) {
            outside.addOval(crop, Path.Direction.CW);
            canvas.drawPath(outside, shadePaint);
            canvas.drawOval(crop, borderPaint);
        } else {
            outside.addRect(crop, Path.Direction.CW);
            canvas.drawPath(outside, shadePaint);
            canvas.drawRect(crop, borderPaint);
        }
        if (guidelines == Guidelines.ON || (guidelines == Guidelines.ON_TOUCH && touching)) {
            for (int i = 1; i < 3; i++) {
                float x = crop.left + crop.width() * i / 3;
                float y = crop.top + crop.height() * i / 3;
                canvas.drawLine(x, crop.top, x, crop.bottom, guidelinePaint);
                canvas.drawLine(crop.left, y, crop.right, y, guidelinePaint);
            }
        }
    }

    /** A touch near an edge or corner of the crop window resizes it, inside it moves it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || imageRect.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                RectF crop = windowInView();
                float reach = 24 * getResources().getDisplayMetrics().density;
                boolean alongY = y > crop.top - reach && y < crop.bottom + reach;
                boolean alongX = x > crop.left - reach && x < crop.right + reach;
                dragX = !alongY ? 0 : Math.abs(x - crop.left) < reach ? -1 : Math.abs(x - crop.right) < reach ? 1 : 0;
                dragY = !alongX ? 0 : Math.abs(y - crop.top) < reach ? -1 : Math.abs(y - crop.bottom) < reach ? 1 : 0;
                if (dragX == 0 && dragY == 0 && !crop.contains(x, y)) {
                    return false;
                }
                touching = true;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = (x - lastX) / imageRect.width();
                float dy = (y - lastY) / imageRect.height();
                if (dragX == 0 && dragY == 0) {
                    window.offset(clamp(dx, -window.left, 1 - window.right), clamp(dy, -window.top, 1 - window.bottom));
                }
                if (dragX < 0) {
                    window.left = clamp(window.left + dx, 0, window.right - MIN_WINDOW);
                } else if (dragX > 0) {
                    window.right = clamp(window.right + dx, window.left + MIN_WINDOW, 1);
                }
                if (dragY < 0) {
                    window.top = clamp(window.top + dy, 0, window.bottom - MIN_WINDOW);
                } else if (dragY > 0) {
                    window.bottom = clamp(window.bottom + dy, window.top + MIN_WINDOW, 1);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
            default:
                return true;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
