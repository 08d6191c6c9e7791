package com.tools.screenshot.capture.screenrecorder.tools.watermark;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.zaltaza.library.android.commons.app.BasePreferenceFragment;

import app.databinding.action.ActionResult;
import app.feature.capture.recorder.screen.tools.PermissionRequester;
import app.permission.Permission;
import app.permission.PermissionFlow;
import app.permission.PermissionRequest;
import app.settings.watermark.ErrorMessageResult;
import app.settings.watermark.WatermarkController;
import app.settings.watermark.WatermarkUpdatedResult;
import app.shared.android.lib.ui.viewmodel.ViewModelFactory;
import app.ui.FragmentHost;
import core.recorder.sdk.api.ui.overlay.Watermark;

import java.util.Collection;
import java.util.Collections;

/**
 * Settings screen of a watermark. Once the tool's permissions and the overlay permission are held
 * (asked for when the screen opens, under the request code), the watermark floats over the screen
 * as a preview while the screen is shown, built again when one of its settings changes.
 */
public abstract class WatermarkSettingsFragment<T extends WatermarkController> extends BasePreferenceFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    public ViewModelFactory viewModelFactory;
    public T viewModel;
    public PermissionRequester permissionRequester;
    public final PermissionFlow permissionFlow = new PermissionFlow();
    public Watermark preview;
    public boolean permitted;

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // viewModelFactory must be set before this point. The subclass picks the view model class.
        viewModel = viewModelFactory.get(this, getViewModelClass());
        // Answers under the request code reach the flow through onActivityResult and
        // onRequestPermissionsResult below.
        permissionRequester = new PermissionRequester(getRequestCode(), permissionFlow::onRequestResult);
        PermissionRequest.Builder request = PermissionRequest.builder();
        request.host = new FragmentHost(this);
        request.requestCode = getRequestCode();
        request.permissions.addAll(getPermissions());
        // The overlay permission is always asked for, in addition to the tool's own permissions.
        request.permissions.add(Permission.create());
        request.callback = check -> {
            // permitted is remembered so onResume can show the preview later. The preview is shown
            // now only if the screen is resumed, because onPause hides it.
            permitted = check.isGranted();
            if (permitted && isResumed()) {
                showPreview();
            }
        };
        permissionFlow.start(request.build());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered only while resumed, which matches the preview's lifetime.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        if (permitted) {
            showPreview();
        }
    }

    @Override
    public void onPause() {
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        // The preview floats over the screen, so it must be gone whenever this screen is not in
        // front.
        hidePreview();
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both kinds of answer feed the same listener; other request codes are ignored.
        if (requestCode == permissionRequester.requestCode) {
            permissionRequester.listener.onResult();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == permissionRequester.requestCode) {
            permissionRequester.listener.onResult();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // The preview is rebuilt only while one is showing and the changed key affects it.
        if (preview != null && shouldHandlePreference(key)) {
            showPreview();
        }
    }

    /** Shows the message of a failed pick, or the watermark built again after a new image. */
    public Void onPickedImageProcessed(ActionResult result) {
        if (result instanceof ErrorMessageResult) {
            Toast.makeText(requireContext(), ((ErrorMessageResult) result).messageRes, Toast.LENGTH_LONG).show();
        } else if (result instanceof WatermarkUpdatedResult && preview != null) {
            showPreview();
        }
        return null;
    }

    public void showPreview() {
        // The old preview is removed first, so at most one floats at a time.
        hidePreview();
        preview = viewModel.buildWatermark();
        preview.show();
    }

    public void hidePreview() {
        if (preview != null) {
            preview.hide();
            preview = null;
        }
    }

    /** The key that enables the watermark's recording tool. */
    public abstract String getToolKey();

    /** The code the permissions are asked for under; equal to the tool's id. */
    public abstract int getRequestCode();

    /**
     * The view model class, obtained in onActivityCreated.
     */
    public abstract Class<T> getViewModelClass();

    /** The tool's name in analytics ids. */
    public abstract String getToolName();

    /** Whether a change of the setting under the key changes the preview. */
    public abstract boolean shouldHandlePreference(String key);

    /** The permissions the watermark needs besides the overlay permission. */
    public Collection<Permission> getPermissions() {
        return Collections.emptyList();
    }
}
