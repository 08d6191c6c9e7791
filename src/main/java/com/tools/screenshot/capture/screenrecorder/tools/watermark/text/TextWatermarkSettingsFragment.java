package com.tools.screenshot.capture.screenrecorder.tools.watermark.text;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertController;
import androidx.preference.Preference;

import b.b.k.i_2;
import b.i.k.a_2;

import com.tools.screenshot.R;
import com.tools.screenshot.capture.screenrecorder.tools.ColorPickerView;
import com.tools.screenshot.capture.screenrecorder.tools.watermark.WatermarkSettingsFragment;

import app.settings.watermark.text.TextWatermarkController;
import app.preference.SettingsStore;
import app.preference.SharedPrefsStore;

/**
 * Settings screen for the text watermark: color, text and size.
 */
public class TextWatermarkSettingsFragment extends WatermarkSettingsFragment<TextWatermarkController> {
    public SettingsStore preferenceStore;

    @Override
    public void U(Bundle bundle) {
        super.U(bundle);
        // Tapping the color preference opens a color picker dialog instead of the default editor.
        findPreference(R.string.pref_key_watermark_text_color).i = this::showColorPicker;
    }

    public final boolean showColorPicker(final Preference pref) {
        final ColorPickerView colorPicker = (ColorPickerView)LayoutInflater.from(pref.d_5).inflate(R.layout.color_picker, null);
        // If no color is stored under the preference key, the picker starts at indigo_500.
        colorPicker.setInitialColor(preferenceStore.getInt(pref.p, a_2.c(C0(), R.color.indigo_500)));
        final i_2.a_2 alertDialogBuilder = new i_2.a_2(pref.d_5);
        AlertController.b_2 alertParams = alertDialogBuilder.a;
        alertParams.w = colorPicker;
        alertParams.v = 0;
        // The dialog cannot be cancelled by touching outside it, so a color is only kept through
        // OK.
        alertParams.x = false;
        // The color is saved only when OK is pressed; Cancel leaves the stored value unchanged.
        alertDialogBuilder.c(android.R.string.ok, (dialog, which) -> this.saveColor(colorPicker, pref, dialog, which));
        // Returning true tells the preference framework the click was handled.
        alertDialogBuilder.b(android.R.string.cancel, null);
        alertDialogBuilder.a().show();
        return true;
    }

    public void saveColor(final ColorPickerView colorPicker, final Preference pref, final DialogInterface dialog, final int id) {
        // Writes directly to SharedPreferences, so this relies on preferenceStore being a
        // SharedPrefsStore; any other SettingsStore type throws ClassCastException.
        final int color = colorPicker.getColor();
        ((SharedPrefsStore) preferenceStore).sharedPreferences.edit().putInt(pref.p, color).apply();
    }

    @Override
    public void P0(Bundle bundle, String s) {
        R0(R.xml.preferences_watermark_text, s);
    }

    @Override
    public String getToolKey() {
        return "pref_rec_tool_watermark_text_enabled";
    }

    @Override
    public int getRequestCode() {
        // Returns 0, unlike the image fragment's 204, because the text watermark asks for no extra
        // permission.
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
        // Only the color, text and size keys are handled here.
        return key.equals(M(R.string.pref_key_watermark_text_color)) || key.equals(M(R.string.pref_key_watermark_text))
                || key.equals(M(R.string.pref_key_watermark_text_size));
    }

}
