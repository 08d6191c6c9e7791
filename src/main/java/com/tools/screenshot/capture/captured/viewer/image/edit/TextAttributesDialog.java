/*
 * Shows an alert dialog where the user edits a text string along with its color and opacity,
 * starting from the values in the shared textAttributes object. Pressing OK writes the picker's
 * color and opacity and the typed text back into that same object. It logs one "select_content"
 * analytics event for each value, then passes the object to the listener if one is set. The
 * attributes are saved into the instance-state bundle and rebuilt from it when the dialog is
 * recreated. On first creation there is no bundle, so textAttributes must already be assigned by
 * the caller.
 */
package com.tools.screenshot.capture.captured.viewer.image.edit;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.tools.screenshot.R;
import com.tools.screenshot.capture.screenrecorder.tools.ColorPickerView;

import app.screenshot.core.databinding.DialogFragmentTextAttributesBinding;

import app.analytics.firebase.ContextEventBuilder;

import util.android.core.helpers.AppHelper;

public class TextAttributesDialog extends DialogFragment {

    /**
     * Changed in place by the OK handler, and this same instance is the one handed to the
     * listener.
     */
    public TextAttributes textAttributes;

    public TextAttributesListener listener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The object is restored from the bundle only when the dialog is recreated; on first
        // creation the value set by the caller is used unchanged.
        if (savedInstanceState != null) {
            textAttributes = TextAttributes.fromSavedState(savedInstanceState);
        }

        @SuppressLint("InflateParams")
        @SuppressWarnings("ConstantConditions")
        DialogFragmentTextAttributesBinding binding = DialogFragmentTextAttributesBinding.inflate(LayoutInflater.from(requireContext()), null, false);
        ColorPickerView colorPicker = binding.root.findViewById(R.id.color_picker);

        // The picker and edit field start from the current attributes; when no text is present,
        // orNull puts null into the field.
        colorPicker.setColor(textAttributes.getOpacity(), textAttributes.getColor());
        binding.editText.setText(textAttributes.getText().orNull());
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setView(binding.root);

        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
            textAttributes.setColor(colorPicker.getRgbColor());
            // The item id carries the numeric color, so a color int of -65536 gives
            // "edit_image_-65536".
            String itemId = "edit_image_" + textAttributes.getColor();
            ContextEventBuilder colorEvent = AppHelper.createEvent(requireContext());
            colorEvent.eventName = "select_content";
            colorEvent.params.bundle.putString("item_id", itemId);
            colorEvent.params.bundle.putString("content_type", "text_color");
            colorEvent.logEvent();

            // Opacity is read from the picker after the color, and its event uses the same id
            // pattern with the opacity value appended.
            textAttributes.setOpacity(colorPicker.getOpacity());
            itemId = "edit_image_" + textAttributes.getOpacity();
            ContextEventBuilder opacityEvent = AppHelper.createEvent(requireContext());
            opacityEvent.eventName = "select_content";
            opacityEvent.params.bundle.putString("item_id", itemId);
            opacityEvent.params.bundle.putString("content_type", "text_opacity");
            opacityEvent.logEvent();

            Editable text = binding.editText.getText();
            // The text and its event are applied only when the field returns non-null text, and
            // that event's item id has no value appended.
            if (text != null) {
                textAttributes.setText(text.toString());

                ContextEventBuilder textEvent = AppHelper.createEvent(requireContext());
                textEvent.eventName = "select_content";
                textEvent.params.bundle.putString("item_id", "edit_image");
                textEvent.params.bundle.putString("content_type", "text");
                textEvent.logEvent();
            }
            // The listener is optional; without one the changes stay only in textAttributes.
            if (listener != null) {
                listener.onAttributesChanged(textAttributes);
            }
            dismiss();
        });

        // Cancel has no handler, so the dialog closes and textAttributes is left as it was.
        builder.setNegativeButton(android.R.string.cancel, null);

        return builder.create();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Writes the same state that TextAttributes.fromSavedState reads back in onCreateDialog.
        textAttributes.save(outState);
    }

    public interface TextAttributesListener {
        void onAttributesChanged(TextAttributes textAttributes);
    }
}
