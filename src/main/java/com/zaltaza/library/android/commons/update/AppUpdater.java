/*
 * Checks Google Play for app updates and publishes the results through two LiveData fields. When
 * onCreate is called it fetches update info and, if an update is available and old enough, stores
 * an immediate or flexible AppUpdate in updateInfoLiveData. When onResume is called it fetches the
 * info again to report an already downloaded or developer-triggered in-progress update in
 * statusLiveData. Between onStart and onStop the instance is registered as an install listener,
 * which turns download progress, completion, cancellation and failure into UpdateState values.
 * startUpdate launches the Play flow, and onUpdateResult maps that flow's activity result code.
 */
package com.zaltaza.library.android.commons.update;

import android.app.Activity;
import android.content.IntentSender;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import androidx.lifecycle.MutableLiveData;

import com.zaltaza.library.android.commons.lifecycle.LifeCycleObserver;
import com.zaltaza.library.android.commons.lifecycle.MutableStateLiveData;
import app.update.AppUpdate;
import app.update.UpdateIntervals;
import app.update.state.DownloadedUpdateState;
import app.update.state.DownloadingUpdateState;
import app.update.state.FailedUpdateState;
import app.update.state.InProgressUpdateState;
import app.update.state.NoUpdateState;
import app.update.state.UpdateState;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.ActivityResult;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.TaskExecutors;

import timber.log.Timber;

public class AppUpdater implements LifeCycleObserver, InstallStateUpdatedListener {

    /**
     * Holds the update chosen by selectUpdateInfo; it is only set when a choice exists, so
     * observers never receive null from this class.
     */
    public final MutableLiveData<AppUpdate> updateInfoLiveData = new MutableStateLiveData<>();
    /**
     * Fed from three places: the install listener, the resumed-info check and the activity result
     * handler.
     */
    public final MutableLiveData<UpdateState> statusLiveData = new MutableStateLiveData<>();
    public final AppUpdateManager appUpdateManager;
    /**
     * Public and mutable; its thresholds are read when the onCreate task completes, so changes
     * must happen before then to affect selection.
     */
    public UpdateIntervals updateConfig = new UpdateIntervals();

    /**
     * Only called while registered, which is between onStart and onStop.
     */
    @Override
    public void onStateUpdate(InstallState state) {
        UpdateState updateState = null;

        // Status codes with no matching case leave updateState null, so nothing is posted; only
        // downloading, downloaded, canceled and failed reach observers.
        // Install status codes reported by Play Core
        switch (state.installStatus()) {

            case InstallStatus.DOWNLOADING:
                // Carries both byte counts so observers can compute progress.
                updateState = new DownloadingUpdateState(state.bytesDownloaded(), state.totalBytesToDownload());
                break;

            case InstallStatus.DOWNLOADED:
                updateState = new DownloadedUpdateState();
                break;

            case InstallStatus.CANCELED:
                updateState = new NoUpdateState();
                break;

            case InstallStatus.FAILED:
                updateState = new FailedUpdateState(state.installErrorCode());
                break;
        }
        // Logs every status, including the ones mapped to no state.
        Timber.d("state=%s AppUpdateStatus=%s", state, updateState);
        if (updateState != null) {
            // Set directly from the listener callback, while onUpdateResult posts its states.
            statusLiveData.setValue(updateState);
        }
    }

    /**
     * Immediate is tested first and wins when both thresholds are met. With example thresholds of
     * 7 and 2, a staleness of 5 skips immediate and returns flexible if Play allows it, otherwise
     * null.
     */
    public final AppUpdate selectUpdateInfo(AppUpdateInfo appUpdateInfo) {
        Integer staleDays = appUpdateInfo.clientVersionStalenessDays();
        // Play reports null staleness when the update is new, and that counts as 0 days, so only
        // thresholds of 0 or less can match it.
        int staleDaysVal = staleDays != null ? staleDays : 0;
        if (staleDaysVal >= updateConfig.immediateUpdateStalenessDays && isUpdateTypeAllowed(appUpdateInfo, AppUpdateType.IMMEDIATE)) {
            return new AppUpdate(appUpdateInfo, AppUpdateType.IMMEDIATE);
        } else if (staleDaysVal >= updateConfig.flexibleUpdateStalenessDays && isUpdateTypeAllowed(appUpdateInfo, AppUpdateType.FLEXIBLE)) {
            return new AppUpdate(appUpdateInfo, AppUpdateType.FLEXIBLE);
        }
        return null;
    }

    public final boolean isUpdateTypeAllowed(AppUpdateInfo appUpdateInfo, int updateType) {
        return appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(updateType));
    }

    /**
     * Completion listener from onCreate, so it runs for failures too; the main-thread executor
     * makes setValue valid here.
     */
    public void onAppUpdateInfoLoaded(Task<AppUpdateInfo> task) {
        if (isSuccessful(task)) {
            AppUpdateInfo appUpdateInfo = task.getResult();
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                AppUpdate selected = selectUpdateInfo(appUpdateInfo);
                if (selected != null) {
                    updateInfoLiveData.setValue(selected);
                }
            }
        } else {
            // Wraps the task's exception for logging; nothing is published on failure.
            Timber.e(new RuntimeException("appUpdateManager.getAppUpdateInfo() failed!", task.getException()));
        }
    }

    public final boolean isSuccessful(Task<AppUpdateInfo> task) {
        return task.getException() == null;
    }

    /**
     * Success listener from onResume. The downloaded check comes first, so a finished download
     * takes precedence over an in-progress flow.
     */
    public void onAppUpdateInfoAvailable(AppUpdateInfo appUpdateInfo) {
        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            statusLiveData.setValue(new DownloadedUpdateState());
        } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            // A resumed in-progress update is always treated as immediate.
            statusLiveData.setValue(new InProgressUpdateState(new AppUpdate(appUpdateInfo, AppUpdateType.IMMEDIATE)));
        }
        Timber.d("appUpdateInfo=%s", appUpdateInfo);
    }

    /**
     * Codes other than canceled and failed, such as RESULT_OK, publish nothing. postValue queues
     * the value for the main thread, so this may be called from any thread.
     */
    public void onUpdateResult(int resultCode) {
        switch (resultCode) {
            case Activity.RESULT_CANCELED:
                Timber.d("User canceled the update!");
                statusLiveData.postValue(new NoUpdateState());
                break;

            case ActivityResult.RESULT_IN_APP_UPDATE_FAILED:
                Timber.w("App update failed!");
                // Uses the constant 1, not an install error code, because the activity result
                // carries none.
                statusLiveData.postValue(new FailedUpdateState(1));
                break;
        }
    }

    /**
     * Silently does nothing if Play no longer allows the type; a SendIntentException is only
     * logged, not published. The flow's outcome comes back to the activity under requestCode.
     */
    public void startUpdate(AppUpdate appUpdate, Activity activity, int requestCode) {
        try {
            AppUpdateOptions updateOptions = AppUpdateOptions.defaultOptions(appUpdate.updateType);
            if (appUpdate.info.isUpdateTypeAllowed(updateOptions)) {
                appUpdateManager.startUpdateFlowForResult(appUpdate.info, activity, updateOptions, requestCode);
            }
        } catch (IntentSender.SendIntentException e) {
            Timber.e(e);
        }
    }

    public AppUpdater(AppUpdateManager appUpdateManager) {
        this.appUpdateManager = appUpdateManager;
    }

    @Override
    public void onCreate() {
        // Runs only when update info is first loaded; the resulting update, if any, goes to
        // updateInfoLiveData.
        appUpdateManager.getAppUpdateInfo().addOnCompleteListener(TaskExecutors.MAIN_THREAD, this::onAppUpdateInfoLoaded);
    }

    @Override
    public void onResume() {
        // Failures of this fetch are ignored because only a success listener is attached.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(TaskExecutors.MAIN_THREAD, this::onAppUpdateInfoAvailable);
    }

    @Override
    public void onStart() {
        // Paired with unregisterListener in onStop so callbacks stop while the UI is not started.
        appUpdateManager.registerListener(this);
    }

    @Override
    public void onStop() {
        appUpdateManager.unregisterListener(this);
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Delegates to the interface default; the annotation lets androidx lifecycle dispatch the
        // event here.
        LifeCycleObserver.super.onDestroy();
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        LifeCycleObserver.super.onPause();
    }
}
