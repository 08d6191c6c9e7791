/*
 * Switch preference that toggles the text watermark tool. It gives the base switch its key prefix,
 * tool id and enabled-flag key, and a long press opens the text watermark settings screen. It does
 * not override getExtraSteps, so it keeps whatever steps the base class supplies.
 */
package com.tools.screenshot.capture.screenrecorder.tools.watermark.text;

import android.content.Context;
import android.util.AttributeSet;

import com.tools.screenshot.capture.screenrecorder.tools.watermark.WatermarkSettingsActivity;
import com.tools.screenshot.capture.screenrecorder.tools.watermark.WatermarkSwitchPreference;

public class TextWatermarkSwitchPreference extends WatermarkSwitchPreference {
    public TextWatermarkSwitchPreference(Context context) {
        super(context);
    }

    public TextWatermarkSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextWatermarkSwitchPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TextWatermarkSwitchPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public String getPreferenceKeyPrefix() {
        return "show_text_watermark";
    }

    @Override
    public int getToolId() {
        return 205;
    }

    @Override
    public String createPreferenceKey(Context context) {
        // The returned key ignores the context and matches
        // TextWatermarkSettingsFragment.getToolKey.
        return "pref_rec_tool_watermark_text_enabled";
    }

    @Override
    public void onWatermarkLongClick() {
        WatermarkSettingsActivity.startTextWatermarkSettings(getContext());
    }

}
