/*
 * Starts are built by naming a settings fragment class in the intent; on a fresh create the
 * activity reads that name back and has the fragment factory instantiate it into the
 * watermark_settings container.
 */
package com.tools.screenshot.capture.screenrecorder.tools.watermark;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.tools.screenshot.R;
import com.tools.screenshot.capture.screenrecorder.tools.watermark.image.ImageWatermarkSettingsFragment;
import com.tools.screenshot.capture.screenrecorder.tools.watermark.text.TextWatermarkSettingsFragment;
import com.tools.screenshot.common.BaseActivity;

/**
 * Shows the settings fragment of a watermark, named by its intent.
 */
public class WatermarkSettingsActivity extends BaseActivity {

    public static final String EXTRA_FRAGMENT = "fragment";

    public static void startImageWatermarkSettings(Context context) {
        context.startActivity(createIntent(context, ImageWatermarkSettingsFragment.class));
    }

    public static void startTextWatermarkSettings(Context context) {
        context.startActivity(createIntent(context, TextWatermarkSettingsFragment.class));
    }

    /**
     * The class bound limits the extra to watermark settings fragments; only the class name
     * travels, so the fragment must be creatable by the fragment factory from its name alone.
     */
    public static Intent createIntent(Context context, Class<? extends WatermarkSettingsFragment<?>> settings) {
        return new Intent(context, WatermarkSettingsActivity.class).putExtra(EXTRA_FRAGMENT, settings.getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_watermark_settings);
        setTitle(R.string.watermark);
        // After recreation the fragment manager restores the fragment itself; adding it again here
        // would stack a second copy.
        if (savedInstanceState == null) {
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), getIntent().getStringExtra(EXTRA_FRAGMENT));
            getSupportFragmentManager().beginTransaction().add(R.id.watermark_settings, fragment).commit();
        }
    }
}
