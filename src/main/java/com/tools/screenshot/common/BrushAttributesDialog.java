package com.tools.screenshot.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.DialogFragment;

import b.b.k.i_2;

import com.tools.screenshot.R;
import com.tools.screenshot.capture.screenrecorder.tools.ColorPickerView;

import app.analytics.EventBuilder;
import app.analytics.firebase.ContextEventBuilder;
import base.runtime.support.util.AppHelpers;

/**
 * Dialog for choosing brush color, opacity and stroke size; the result goes to attributesListener.
 */
public class BrushAttributesDialog extends DialogFragment {

    public BrushAttributes brushAttributes;
    public AttributesListener attributesListener;

    @Override
    public Dialog Q0(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // After recreation the attributes come from saved state; on first creation
            // brushAttributes must already be set or this fails on null.
            brushAttributes = BrushAttributes.fromBundle(savedInstanceState);
        }

        View view = LayoutInflater.from(z()).inflate(R.layout.dialog_brush_attributes, null);
        ColorPickerView colorPicker = view.findViewById(R.id.color_picker);
        colorPicker.setColor(brushAttributes.getOpacity(), brushAttributes.getColor());
        AppCompatSeekBar strokeWidthPicker = view.findViewById(R.id.acsb_stroke_width);
        strokeWidthPicker.setProgress(brushAttributes.getSize());
        strokeWidthPicker.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Stroke size changes as the slider moves, so it is updated even if the dialog is
                // then cancelled.
                brushAttributes.setSize(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        i_2.a_2 builder = new i_2.a_2(C0());
        AlertController.b_2 alertParams = builder.a;
        alertParams.w = view;
        alertParams.v = 0;
        // The dialog cannot be cancelled by touching outside it.
        alertParams.x = false;
        builder.c(android.R.string.ok, (dialogInterface, i) -> applyBrushAttributes(colorPicker, dialogInterface, i));
        builder.b(android.R.string.cancel, null);
        return builder.a();
    }

    public void applyBrushAttributes(ColorPickerView colorPicker, DialogInterface dialogInterface, int i) {
    	Context hostContext = C0();
    	// Size is logged with no content_type, unlike color and opacity, which set one.
    	String itemId = new StringBuilder("value_").append(brushAttributes.getSize()).toString();

		EventBuilder event = (ContextEventBuilder) AppHelpers.newEvent(hostContext);
		event.eventName = "select_content";
		if (itemId != null) event.params.bundle.putString("item_id", itemId);
		event.logEvent();


    	// Color and opacity are applied only on OK; size was already set while dragging.
    	brushAttributes.setColor(colorPicker.getRgbColor());
    	hostContext = C0();
		// The color is logged as a signed int, so opaque colors appear as negative values.
		itemId = new StringBuilder("value_").append(brushAttributes.getColor()).toString();
		event = (ContextEventBuilder) AppHelpers.newEvent(hostContext);
		event.eventName = "select_content";
		if (itemId != null) event.params.bundle.putString("item_id", itemId);
		event.params.bundle.putString("content_type", "draw_brush_color");
		event.logEvent();

    	brushAttributes.setOpacity(colorPicker.getOpacity());
    	hostContext = C0();
		itemId = new StringBuilder("value_").append(brushAttributes.getOpacity()).toString();
		event = (ContextEventBuilder) AppHelpers.newEvent(hostContext);
		event.eventName = "select_content";
		if (itemId != null) event.params.bundle.putString("item_id", itemId);
		event.params.bundle.putString("content_type", "draw_brush_opacity");
		event.logEvent();

        // With no listener the choice is still logged but goes nowhere else.
        if (attributesListener != null) {
            attributesListener.onAttributesSelected(brushAttributes);
        }
        // Closes the dialog once the attributes are applied.
        P0(false, false);
    }

    @Override
    public void r0(Bundle outState) {
        super.r0(outState);
        // Saves the current attributes, including a size changed while dragging, so they survive
        // recreation.
        brushAttributes.save(outState);
    }

    public interface AttributesListener {

        void onAttributesSelected(BrushAttributes attributes);
    }
}
