/*
 * Dialog fragment for editing a BrushAttributes. It shows a color picker seeded with the current
 * opacity and color, and a seek bar whose every change is written straight into the size. On OK
 * the picker's color and opacity are copied in, three select_content analytics events are logged,
 * the listener (if set) receives the object and the dialog is dismissed. The attributes are saved
 * in onSaveInstanceState and restored in onCreateDialog. Otherwise brushAttributes must be set
 * before the dialog is created.
 */
package com.tools.screenshot.common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.DialogFragment;

import com.tools.screenshot.R;
import com.tools.screenshot.capture.screenrecorder.tools.ColorPickerView;

import app.analytics.firebase.ContextEventBuilder;
import util.android.core.helpers.AppHelper;

public class BrushAttributesDialog extends DialogFragment {

    /**
     * Seek bar moves change this object's size at once, so a size change stays here even after
     * Cancel. Color and opacity change only on OK.
     */
    public BrushAttributes brushAttributes;
    /**
     * Optional; applyBrushAttributes skips the callback when this is null.
     */
    public AttributesListener attributesListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // After recreation, the field is replaced by the copy unwrapped from the saved state.
        if (savedInstanceState != null) {
            brushAttributes = BrushAttributes.fromBundle(savedInstanceState);
        }

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_brush_attributes, null);
        ColorPickerView colorPicker = view.findViewById(R.id.color_picker);
        // The picker takes opacity first, then color.
        colorPicker.setColor(brushAttributes.getOpacity(), brushAttributes.getColor());
        AppCompatSeekBar strokeWidthPicker = view.findViewById(R.id.acsb_stroke_width);
        strokeWidthPicker.setProgress(brushAttributes.getSize());
        strokeWidthPicker.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change is written, whether it came from the user or not.
                brushAttributes.setSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setView(view);
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> applyBrushAttributes(colorPicker, dialog, which));
        builder.setNegativeButton(android.R.string.cancel, null);
        return builder.create();
    }

    public void applyBrushAttributes(ColorPickerView colorPicker, DialogInterface dialog, int which) {
        // With the default size of 20 this gives "value_20". Unlike the two later events, this one
        // sets no content_type.
        String itemId = "value_" + brushAttributes.getSize();

        ContextEventBuilder event = AppHelper.createEvent(requireContext());
        event.eventName = "select_content";
        if (itemId != null) event.params.bundle.putString("item_id", itemId);
        event.logEvent();

        // The color is stored before it is logged, so the event carries the new value; opaque
        // black, as an int, logs as "value_-16777216".
        brushAttributes.setColor(colorPicker.getRgbColor());
        itemId = "value_" + brushAttributes.getColor();
        event = AppHelper.createEvent(requireContext());
        event.eventName = "select_content";
        if (itemId != null) event.params.bundle.putString("item_id", itemId);
        event.params.bundle.putString("content_type", "draw_brush_color");
        event.logEvent();

        // Opacity is copied from the picker only here, on OK.
        brushAttributes.setOpacity(colorPicker.getOpacity());
        itemId = "value_" + brushAttributes.getOpacity();
        event = AppHelper.createEvent(requireContext());
        event.eventName = "select_content";
        if (itemId != null) event.params.bundle.putString("item_id", itemId);
        event.params.bundle.putString("content_type", "draw_brush_opacity");
        event.logEvent();

        if (attributesListener != null) {
            // The listener receives this same mutable instance, not a copy.
            attributesListener.onAttributesSelected(brushAttributes);
        }
        // The dialog is dismissed only after the listener has run.
        dismiss();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This saves the current values, including any live size change, so onCreateDialog can
        // restore them.
        brushAttributes.save(outState);
    }

    public interface AttributesListener {

        void onAttributesSelected(BrushAttributes attributes);
    }
}
