/*
 * Switch preference that toggles the image watermark tool. It gives the base switch its key
 * prefix, tool id and enabled-flag key, and it adds storage read access as an extra step. A long
 * press opens the image watermark settings screen.
 */
package com.tools.screenshot.capture.screenrecorder.tools.watermark.image;

import android.Manifest;
import android.content.Context;
import android.util.AttributeSet;

import com.tools.screenshot.capture.screenrecorder.tools.watermark.WatermarkSettingsActivity;
import com.tools.screenshot.capture.screenrecorder.tools.watermark.WatermarkSwitchPreference;

import app.permission.Permission;

import java.util.Collections;
import java.util.List;

public class ImageWatermarkSwitchPreference extends WatermarkSwitchPreference {
    public ImageWatermarkSwitchPreference(Context context) {
        super(context);
    }

    public ImageWatermarkSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageWatermarkSwitchPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ImageWatermarkSwitchPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public String getPreferenceKeyPrefix() {
        return "show_image_watermark";
    }

    @Override
    public int getToolId() {
        // This matches the request code that ImageWatermarkSettingsFragment returns.
        return 204;
    }

    @Override
    public String createPreferenceKey(Context context) {
        // The returned key ignores the context and matches
        // ImageWatermarkSettingsFragment.getToolKey.
        return "pref_rec_tool_watermark_image_enabled";
    }

    @Override
    public void onWatermarkLongClick() {
        WatermarkSettingsActivity.startImageWatermarkSettings(getContext());
    }

    @Override
    public List<Permission> getExtraSteps() {
        // This is the same permission that the image settings fragment declares in getPermissions.
        return Collections.singletonList(Permission.fromName(Manifest.permission.READ_EXTERNAL_STORAGE));
    }
}
