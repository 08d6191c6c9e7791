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
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.TaskExecutors;

import java.util.concurrent.Executor;

import timber.log.Timber;

/**
 * Watches in-app update state: tracks update info from the manager and turns install status events
 * into UpdateState values on statusLiveData, registering only between onStart and onStop.
 */
public class AppUpdater implements LifeCycleObserver, InstallStateUpdatedListener {

    public final MutableLiveData<AppUpdate> updateInfoLiveData = new MutableStateLiveData<>();
    public final MutableLiveData<UpdateState> statusLiveData = new MutableStateLiveData<>();
    public final AppUpdateManager appUpdateManager;
    public UpdateIntervals updateConfig = new UpdateIntervals();

    @Override
    public void onStateUpdate(InstallState o) {
        InstallState state = o;
        UpdateState updateState = null;

        // Status codes with no matching case leave updateState null, so nothing is posted; only
        // downloading, downloaded, canceled and failed reach observers.
        InstallState appUpdateStatus = state;
        // Install status codes reported by Play Core
        switch (appUpdateStatus.installStatus()) {

            case 2: // downloading
                // The two fields go straight into the downloading state, so progress is whatever
                // the event carries.
                updateState = new DownloadingUpdateState(appUpdateStatus.bytesDownloaded(), appUpdateStatus.totalBytesToDownload());
                break;

            case 11: // downloaded
                updateState = new DownloadedUpdateState();
                break;

            case 6: // canceled
                updateState = new NoUpdateState();
                break;

            case 5: // failed
                updateState = new FailedUpdateState(appUpdateStatus.installErrorCode());
                break;
        }
        // The log lists the raw event next to the mapped state, including events that mapped to
        // null.
        Object[] args = {state, updateState};
        Timber.d("state=%s AppUpdateStatus=%s", args);
        if (updateState != null) {
            // setValue is called from the listener callback, while onUpdateResult uses postValue; the two are
            // kept as they are.
            statusLiveData.setValue(updateState);
        }
    }

    /**
     * Chooses the stronger update first: immediate when staleness reaches its threshold and that
     * type is allowed, else flexible. With thresholds 7 and 2 and 3 stale days, only flexible can
     * be chosen.
     */
    public final AppUpdate selectUpdateInfo(AppUpdateInfo appUpdateInfo) {
        Integer staleDays = appUpdateInfo.clientVersionStalenessDays();
        // Missing staleness counts as 0 days, so only a threshold of 0 or less can pick an update
        // then.
        int staleDaysVal = staleDays != null ? staleDays : 0;
        // update type 1 is immediate, 0 is flexible
        if (staleDaysVal >= updateConfig.immediateUpdateStalenessDays && isUpdateTypeAllowed(appUpdateInfo, 1)) {
            return new AppUpdate(appUpdateInfo, 1);
        } else if (staleDaysVal >= updateConfig.flexibleUpdateStalenessDays && isUpdateTypeAllowed(appUpdateInfo, 0)) {
            return new AppUpdate(appUpdateInfo, 0);
        }
        // Null means no update fits; callers must check for it before posting.
        return null;
    }

    public final boolean isUpdateTypeAllowed(AppUpdateInfo appUpdateInfo, int updateType) {
        // A type counts as allowed only when the info returns a non-null result for those options;
        // startUpdate uses the same check.
        return appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(updateType));
    }

    public void onAppUpdateInfoLoaded(Task task) {
        // Success is judged only by the absence of an exception, never by the result itself.
        if (isSuccessful(task)) {
            AppUpdateInfo appUpdateInfo = (AppUpdateInfo) task.getResult();
            // 2 = update available
            if (appUpdateInfo.updateAvailability() == 2) {
                AppUpdate selected = selectUpdateInfo(appUpdateInfo);
                if (selected != null) {
                    // Nothing is posted when no type qualifies, so observers keep their last
                    // value.
                    updateInfoLiveData.setValue(selected);
                }
            }
        } else {
            // A failed lookup is reported with its cause and nothing is posted.
            Timber.e(new RuntimeException("appUpdateManager.getAppUpdateInfo() failed!", task.getException()));
        }
    }

    public final boolean isSuccessful(Task<AppUpdateInfo> task) {
        return task.getException() == null;
    }

    public void onAppUpdateInfoAvailable(AppUpdateInfo appUpdateInfo) {
        // install status 11 = downloaded, availability 3 = developer-triggered update in progress
        if (appUpdateInfo.installStatus() == 11) {
            statusLiveData.setValue(new DownloadedUpdateState());
        } else if (appUpdateInfo.updateAvailability() == 3) {
            // A resumed in-progress update is always treated as immediate (type 1).
            AppUpdate immediateUpdate = new AppUpdate(appUpdateInfo, 1);
            statusLiveData.setValue(new InProgressUpdateState(immediateUpdate));
        }
        Object[] args = {appUpdateInfo};
        Timber.d("appUpdateInfo=%s", args);
    }

    public void onUpdateResult(int resultCode) {
        switch (resultCode) {
            case Activity.RESULT_CANCELED:
                Object[] args1 = new Object[0];
                Timber.d("User canceled the update!", args1);
                // Cancel maps to NoUpdateState, the same as a canceled install event.
                statusLiveData.postValue(new NoUpdateState());
                break;

            // Other result codes, including success, change no state here; install events report
            // progress.
            case 1: // in-app update failed
                Object[] args = new Object[0];
                Timber.w("App update failed!", args);
                statusLiveData.postValue(new FailedUpdateState(1));
                break;
        }
    }

    public void startUpdate(AppUpdate appUpdate, Activity activity, int requestCode) {
        try {
            AppUpdateOptions updateOptions = AppUpdateOptions.defaultOptions(appUpdate.updateType);
            // If the options give no result the call quietly does nothing, so no activity result
            // will arrive.
            if (appUpdate.info.isUpdateTypeAllowed(updateOptions)) {
                appUpdateManager.startUpdateFlowForResult(appUpdate.info, activity, updateOptions, requestCode);
            }
        } catch (IntentSender.SendIntentException e) {
            // A send failure is only logged; the state stays unchanged.
            Timber.e(e);
        }
    }

    public AppUpdater(AppUpdateManager appUpdateManager) {
        this.appUpdateManager = appUpdateManager;
    }

    @Override
    public void onCreate() {
        // Loads update info once per create; the result is handled in onAppUpdateInfoLoaded.
        Task task = appUpdateManager.getAppUpdateInfo();
        OnCompleteListener listener = this::onAppUpdateInfoLoaded;
        Executor executor = TaskExecutors.MAIN_THREAD;
        task.addOnCompleteListener(executor, listener);
    }

    @Override
    public void onResume() {
        // Runs on every resume so a download that finished or an update left in progress while
        // away is noticed.
        Task<AppUpdateInfo> task = appUpdateManager.getAppUpdateInfo();
        OnSuccessListener<AppUpdateInfo> listener = this::onAppUpdateInfoAvailable;
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
    }

    @Override
    public void onStart() {
        // The listener is added in onStart and removed in onStop; these calls must stay
        // paired or events reach a stopped screen.
        appUpdateManager.registerListener(this);
    }

    @Override
    public void onStop() {
        appUpdateManager.unregisterListener(this);
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        LifeCycleObserver.super.onDestroy();
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        LifeCycleObserver.super.onPause();
    }
}
