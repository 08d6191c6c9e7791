/*
 * Holds the color, opacity and optional text for text added in the editor, and saves and restores
 * itself in a Bundle through Parcels under BUNDLE_KEY.
 */
package com.tools.screenshot.capture.captured.viewer.image.edit;

import android.graphics.Color;
import android.os.Bundle;

import com.google.common.base.Optional;

import org.parceler.Parcels;

public class TextAttributes {

    public static final String BUNDLE_KEY = "key_text_attributes";

    public int color = Color.BLACK;
    /**
     * 255 is fully opaque in the 0 to 255 alpha range used by getOpacityColor.
     */
    public int opacity = 255;
    public String text;

    public static TextAttributes withDefaultValues() {
        return new TextAttributes();
    }

    /**
     * Reads back what save wrote, so the bundle must come from an earlier save call.
     */
    public static TextAttributes fromSavedState(Bundle savedInstanceState) {
        return Parcels.unwrap(savedInstanceState.getParcelable(BUNDLE_KEY));
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getOpacity() {
        return opacity;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    /**
     * Replaces the color's alpha with opacity; e.g. opaque red 0xFFFF0000 with opacity 128 gives
     * 0x80FF0000.
     */
    public int getOpacityColor() {
        int red = Color.red(color);
        int blue = Color.blue(color);
        int green = Color.green(color);
        return Color.argb(opacity, red, green, blue);
    }

    public Optional<String> getText() {
        return Optional.fromNullable(text);
    }

    public void setText(String text) {
        this.text = text;
    }

    public void save(Bundle outState) {
        outState.putParcelable(BUNDLE_KEY, Parcels.wrap(this));
    }
}
