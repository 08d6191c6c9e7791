/*
 * Settings screen for the text watermark: it inflates the text preferences and replaces the
 * default click on the color entry with a dialog that holds a color picker. The picker starts from
 * the color stored under that entry's key, falling back to indigo_500. OK writes the picked color
 * back through the shared preferences behind preferenceStore, while Cancel discards it. The other
 * overrides give the base class the tool key, name, controller class, a request code of zero and
 * the three keys it reacts to.
 */
package com.tools.screenshot.capture.screenrecorder.tools.watermark.text;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.preference.Preference;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.tools.screenshot.R;
import com.tools.screenshot.capture.screenrecorder.tools.ColorPickerView;
import com.tools.screenshot.capture.screenrecorder.tools.watermark.WatermarkSettingsFragment;

import app.settings.watermark.text.TextWatermarkController;
import app.preference.SettingsStore;
import app.preference.SharedPrefsStore;

public class TextWatermarkSettingsFragment extends WatermarkSettingsFragment<TextWatermarkController> {
    /**
     * This must be set before the color entry is clicked. saveColor casts it to SharedPrefsStore,
     * so any other SettingsStore implementation throws ClassCastException there.
     */
    public SettingsStore preferenceStore;

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        findPreference(R.string.pref_key_watermark_text_color).setOnPreferenceClickListener(this::showColorPicker);
    }

    public final boolean showColorPicker(final Preference pref) {
        // Inflated with no parent, because the dialog supplies the container through setView.
        final ColorPickerView colorPicker = (ColorPickerView)LayoutInflater.from(pref.getContext()).inflate(R.layout.color_picker, null);
        colorPicker.setInitialColor(preferenceStore.getInt(pref.getKey(), ContextCompat.getColor(requireContext(), R.color.indigo_500)));
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(pref.getContext());
        alertDialogBuilder.setView(colorPicker);
        alertDialogBuilder.setPositiveButton(android.R.string.ok, (dialog, which) -> this.saveColor(colorPicker, pref, dialog, which));
        alertDialogBuilder.setNegativeButton(android.R.string.cancel, null);
        alertDialogBuilder.create().show();
        // Returning true consumes the click, so the preference takes no default action.
        return true;
    }

    /**
     * Only the picker's current color is stored, under the clicked preference's key; dialog and
     * which are not used.
     */
    public void saveColor(final ColorPickerView colorPicker, final Preference pref, final DialogInterface dialog, final int which) {
        final int color = colorPicker.getColor();
        ((SharedPrefsStore) preferenceStore).prefs.edit().putInt(pref.getKey(), color).apply();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preferences_watermark_text, rootKey);
    }

    @Override
    public String getToolKey() {
        // This matches TextWatermarkSwitchPreference.createPreferenceKey.
        return "pref_rec_tool_watermark_text_enabled";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }

    @Override
    public Class<TextWatermarkController> getViewModelClass() {
        return TextWatermarkController.class;
    }

    @Override
    public String getToolName() {
        return "text";
    }

    @Override
    public boolean shouldHandlePreference(String key) {
        // A null key throws NullPointerException, because equals is called on it.
        return key.equals(getString(R.string.pref_key_watermark_text_color)) || key.equals(getString(R.string.pref_key_watermark_text))
                || key.equals(getString(R.string.pref_key_watermark_text_size));
    }

}
