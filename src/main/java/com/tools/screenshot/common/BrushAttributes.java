/*
 * Mutable brush settings (stroke size, ARGB color, alpha opacity) that default to 20, opaque black
 * and 255. Helpers build one from a Paint and save it to or restore it from a Bundle under a
 * single key, through a Parceler wrapper.
 */
package com.tools.screenshot.common;

import android.graphics.Paint;
import android.os.Bundle;

import org.parceler.Parcels;

public class BrushAttributes {

    public static final String BUNDLE_KEY = "key_brush_attributes";

    public int size = 20;
    public int color = 0xFF000000;
    public int opacity = 0xFF;

    public BrushAttributes() {
    }

    public BrushAttributes(int size, int color, int opacity) {
        this.size = size;
        this.color = color;
        this.opacity = opacity;
    }

    public static BrushAttributes fromBundle(Bundle bundle) {
        // This expects a value that save put under BUNDLE_KEY.
        return Parcels.unwrap(bundle.getParcelable(BUNDLE_KEY));
    }

    public static BrushAttributes of(Paint paint) {
        return new BrushAttributes(
                (int) paint.getStrokeWidth(),
                paint.getColor(), paint.getAlpha());
    }

    public static BrushAttributes withDefaultValues() {
        return new BrushAttributes();
    }

    public int getColor() {
        return color;
    }

    public int getOpacity() {
        return opacity;
    }

    public int getOpacityPercentage() {
        // Float math truncated to an int: 128 gives 128/255 × 100 ≈ 50.2, which becomes 50, and
        // 255 gives 100.
        return (int) ((opacity / 255f) * 100);
    }

    public int getSize() {
        return size;
    }

    public void save(Bundle bundle) {
        bundle.putParcelable(BUNDLE_KEY, Parcels.wrap(this));
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
