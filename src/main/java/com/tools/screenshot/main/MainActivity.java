package com.tools.screenshot.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import com.tools.screenshot.R;
import com.tools.screenshot.capture.captured.grid.CapturedMediaFragment;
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
        // The layout must contain R.id.nav_host_fragment, which both the menu and result handlers
        // look up.
        DataBindingUtil.setContentView(this, R.layout.activity_main);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_about, menu);
        return true;
    }

    /** A menu item opens the destination of the same id. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // When no destination matches the item, the default handling applies.
        return NavigationUI.onNavDestinationSelected(item, Navigation.findNavController(this, R.id.nav_host_fragment))
                || super.onOptionsItemSelected(item);
    }

    /**
     * The in-app update flow (request code 301) is started from this activity; the captured media
     * screen's updater takes its result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The nav host must be present. Only the screen currently shown in the graph is checked.
        Fragment screen = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        // If another screen is in front, the update result is dropped.
        if (requestCode == 301 && screen instanceof CapturedMediaFragment) {
            ((CapturedMediaFragment) screen).getAppUpdater().onUpdateResult(resultCode);
        }
    }
}
