/*
 * Edit-text preference for the watermark text that never shows or returns an empty value; a null
 * or empty entry is replaced by the watermark string resource.
 */
package com.tools.screenshot.capture.screenrecorder.tools.watermark.text;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.EditTextPreference;

import com.tools.screenshot.R;

public class TextWatermarkTextPreference extends EditTextPreference {

    public TextWatermarkTextPreference(Context context) {
        super(context);
    }

    public TextWatermarkTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextWatermarkTextPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TextWatermarkTextPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * For example, null or "" gives the watermark resource string, while " " is not empty and is
     * returned as is.
     */
    public static String getTextOrDefault(Context context, String text) {
        if (text == null || text.isEmpty()) {
            return context.getString(R.string.watermark);
        } else {
            return text;
        }
    }

    @Override
    public void setText(String text) {
        // The stored value stays exactly as entered, even if empty. Only the summary shows the
        // fallback.
        super.setText(text);
        setSummary(getTextOrDefault(getContext(), text));
    }

    @Override
    public String getText() {
        // Callers always get a non-empty string here, even when the stored text is empty.
        return getTextOrDefault(getContext(), super.getText());
    }
}
