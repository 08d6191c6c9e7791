package screenshot.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;

import app.update.state.FailedUpdateState;
import app.update.state.NoUpdateState;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.tools.screenshot.R;
import com.tools.screenshot.capture.captured.grid.CapturedMediaFragment;
import com.tools.screenshot.main.MainActivity;
import com.zaltaza.library.android.commons.update.AppUpdater;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppUpdateTest.FakeStore.class)
public class AppUpdateTest {

  final FakeAppUpdateManager store = new FakeAppUpdateManager(RuntimeEnvironment.getApplication());
  MainActivity activity;

  /** The store: Play Core's fake stands in for the update manager the app makes. */
  @Implements(AppUpdateManagerFactory.class)
  public static class FakeStore {
    static FakeAppUpdateManager store;

    @Implementation
    protected static AppUpdateManager create(Context context) {
      return store;
    }
  }

  CapturedMediaFragment startWithUpdate(int staleDays) {
    FakeStore.store = store;
    store.setUpdateAvailable(2);
    store.setClientVersionStalenessDays(staleDays);
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    return (CapturedMediaFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
  }

  /** The action of the snackbar on screen, which must have room to show. */
  TextView snackbarAction() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    TextView action = activity.findViewById(com.google.android.material.R.id.snackbar_action);
    assertTrue(action.getHeight() > 0);
    return action;
  }

  @Test
  public void flexibleUpdateIsDownloadedFromTheSnackbarThenInstalled() {
    startWithUpdate(3);
    TextView download = snackbarAction();
    assertEquals(activity.getString(R.string.download), download.getText().toString());
    download.performClick();
    assertTrue(store.isConfirmationDialogVisible());

    store.userAcceptsUpdate();
    store.downloadStarts();
    store.downloadCompletes();
    TextView install = snackbarAction();
    assertEquals(activity.getString(R.string.install), install.getText().toString());
    install.performClick();
    assertTrue(store.isInstallSplashScreenVisible());
  }

  @Test
  public void staleUpdateStartsAtOnceAndItsResultsSetTheState() {
    AppUpdater updater = startWithUpdate(7).getAppUpdater();
    assertTrue(store.isImmediateFlowVisible());

    activity.onActivityResult(301, Activity.RESULT_CANCELED, null);
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(updater.statusLiveData.getValue() instanceof NoUpdateState);
    activity.onActivityResult(301, 1, null);
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(updater.statusLiveData.getValue() instanceof FailedUpdateState);
  }
}
