/*
 * Settings screen for the image watermark: it inflates the image preferences, opens a file chooser
 * when the image entry is tapped, and hands the chosen file to the controller on a background
 * thread before delivering the outcome on the UI thread. onActivityResult routes results by
 * request code. Code 300 goes to the picked-image path, and a code equal to permissionRequester's
 * fires that requester's listener. The other overrides give the base class this tool's key, name,
 * request code, controller class and the two preference keys it reacts to.
 */
package com.tools.screenshot.capture.screenrecorder.tools.watermark.image;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.Preference;

import com.tools.screenshot.R;
import com.tools.screenshot.capture.screenrecorder.tools.watermark.WatermarkSettingsFragment;

import app.settings.watermark.image.ImageWatermarkController;
import app.lib.common.core.util.filechooser.FileChooserRequest;
import app.permission.Permission;
import bolts.Task;

import java.util.Collection;
import java.util.Collections;

public class ImageWatermarkSettingsFragment extends WatermarkSettingsFragment<ImageWatermarkController>
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    private static final int REQUEST_CODE_PICK_IMAGE = 300;

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // This runs after onCreatePreferences has built the hierarchy, so the image entry can be
        // looked up here.
        findPreference(R.string.pref_key_watermark_image).setOnPreferenceClickListener(this::pickWatermarkImage);
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // 300 is the code pickWatermarkImage passes to the file chooser.
        if (requestCode == REQUEST_CODE_PICK_IMAGE) {
            // Process the picked image off the main thread, then hand the result back
            Task.callInBackground(() -> viewModel.handleImageResult(resultCode, data))
                    .onSuccess(result -> onPickedImageProcessed(result.getResult()), Task.UI_THREAD_EXECUTOR);
            // Returning here keeps a chooser result from also being checked against the permission
            // requester's code.
            return;
        }
        if (requestCode == permissionRequester.requestCode) {
            permissionRequester.listener.onResult();
        }
    }

    @Override
    public Collection<Permission> getPermissions() {
        // This is the same permission that ImageWatermarkSwitchPreference returns from
        // getExtraSteps.
        return Collections.singleton(Permission.fromName(Manifest.permission.READ_EXTERNAL_STORAGE));
    }

    public final boolean pickWatermarkImage(Preference pref) {
        // Returning true marks the click as handled; the chooser result comes back through
        // onActivityResult with request code 300.
        viewModel.fileChooser.open(requireContext(), new FileChooserRequest(this, REQUEST_CODE_PICK_IMAGE));
        return true;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preferences_watermark_image, rootKey);
    }

    @Override
    public String getToolKey() {
        // This is the same key that ImageWatermarkSwitchPreference.createPreferenceKey returns, so
        // both read the same enabled flag.
        return "pref_rec_tool_watermark_image_enabled";
    }

    @Override
    public int getRequestCode() {
        return 204;
    }

    @Override
    public Class<ImageWatermarkController> getViewModelClass() {
        return ImageWatermarkController.class;
    }

    @Override
    public String getToolName() {
        return "image";
    }

    @Override
    public boolean shouldHandlePreference(String prefKey) {
        // Only the transparency and size keys match. A null key throws NullPointerException,
        // because equals is called on it.
        return prefKey.equals(getString(R.string.pref_key_watermark_image_transparency)) ||
                prefKey.equals(getString(R.string.pref_key_watermark_image_size));
    }
}
