package com.tools.screenshot.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.tools.screenshot.R;
import com.tools.screenshot.common.BaseActivity;

/**
 * The launcher: hosts the main navigation graph, which opens on the captured media screen.
 */
public class MainActivity extends BaseActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_main);
    }
}
