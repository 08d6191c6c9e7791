package com.zaltaza.library.android.commons.update;

import android.app.Activity;
import android.content.IntentSender;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import b.q.n;

import com.zaltaza.library.android.commons.lifecycle.LifeCycleObserver;
import com.zaltaza.library.android.commons.lifecycle.MutableStateLiveData;
import app.update.state.DownloadedUpdateState;
import app.update.state.DownloadingUpdateState;
import app.update.state.FailedUpdateState;
import app.update.state.InProgressUpdateState;
import app.update.state.NoUpdateState;
import app.update.state.UpdateState;

import d.g.b.c.t.v;
import d.g.b.d.a.a.b_2;
import d.g.b.d.a.a.e_2;
import d.g.b.d.a.f.a_2;
import d.g.b.d.a.h.r;

import java.util.concurrent.Executor;

/**
 * Watches in-app update state: tracks update info from the manager and turns install status events
 * into UpdateState values on statusLiveData, registering only between onStart and onStop.
 */
public class AppUpdater implements LifeCycleObserver, a_2 {

    public final n<AppUpdate> updateInfoLiveData = new MutableStateLiveData<>();
    public final n<UpdateState> statusLiveData = new MutableStateLiveData<>();
    public final b_2 appUpdateManager;
    public UpdateIntervals updateConfig = new UpdateIntervals();

    @Override
    public void a(Object o) {
        d.g.b.d.a.d.b_2 state = (d.g.b.d.a.d.b_2) o;
        UpdateState updateState = null;

        // Status codes with no matching case leave updateState null, so nothing is posted; only
        // downloading, downloaded, canceled and failed reach observers.
        d.g.b.d.a.d.c_2 appUpdateStatus = (d.g.b.d.a.d.c_2) state;
        // Install status codes reported by Play Core
        switch (appUpdateStatus.a) {

            case 2: // downloading
                // The two fields go straight into the downloading state, so progress is whatever
                // the event carries.
                updateState = new DownloadingUpdateState(appUpdateStatus.b, appUpdateStatus.c);
                break;

            case 11: // downloaded
                updateState = new DownloadedUpdateState();
                break;

            case 6: // canceled
                updateState = new NoUpdateState();
                break;

            case 5: // failed
                updateState = new FailedUpdateState(appUpdateStatus.d);
                break;
        }
        // The log lists the raw event next to the mapped state, including events that mapped to
        // null.
        Object[] args = {state, updateState};
        m.a.a_2.d.k("state=%s AppUpdateStatus=%s", args);
        if (updateState != null) {
            // i is called from the listener callback, while onUpdateResult uses h; the two are
            // kept as they are.
            statusLiveData.i(updateState);
        }
    }

    /**
     * Chooses the stronger update first: immediate when staleness reaches its threshold and that
     * type is allowed, else flexible. With thresholds 7 and 2 and 3 stale days, only flexible can
     * be chosen.
     */
    public final AppUpdate selectUpdateInfo(d.g.b.d.a.a.a_2 appUpdateInfo) {
        Integer staleDays = ((d.g.b.d.a.a.n) appUpdateInfo).e;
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

    public final boolean isUpdateTypeAllowed(d.g.b.d.a.a.a_2 appUpdateInfo, int updateType) {
        // A type counts as allowed only when the info returns a non-null result for those options;
        // startUpdate uses the same check.
        return appUpdateInfo.a(d.g.b.d.a.a.c_2.a(updateType)) != null;
    }

    public void onAppUpdateInfoLoaded(r task) {
        // Success is judged only by the absence of an exception, never by the result itself.
        if (isSuccessful(task)) {
            d.g.b.d.a.a.a_2 appUpdateInfo = (d.g.b.d.a.a.a_2) task.f();
            // 2 = update available
            if (((d.g.b.d.a.a.n) appUpdateInfo).c == 2) {
                AppUpdate selected = selectUpdateInfo(appUpdateInfo);
                if (selected != null) {
                    // Nothing is posted when no type qualifies, so observers keep their last
                    // value.
                    updateInfoLiveData.i(selected);
                }
            }
        } else {
            // A failed lookup is reported with its cause and nothing is posted.
            m.a.a_2.a(new RuntimeException("appUpdateManager.getAppUpdateInfo() failed!", task.e()));
        }
    }

    public final boolean isSuccessful(r<d.g.b.d.a.a.a_2> task) {
        return task.e() == null;
    }

    public void onAppUpdateInfoAvailable(d.g.b.d.a.a.a_2 appUpdateInfo) {
        // install status 11 = downloaded, availability 3 = developer-triggered update in progress
        if (((d.g.b.d.a.a.n) appUpdateInfo).d == 11) {
            statusLiveData.i(new DownloadedUpdateState());
        } else if (((d.g.b.d.a.a.n) appUpdateInfo).c == 3) {
            // A resumed in-progress update is always treated as immediate (type 1).
            AppUpdate immediateUpdate = new AppUpdate(appUpdateInfo, 1);
            statusLiveData.i(new InProgressUpdateState(immediateUpdate));
        }
        Object[] args = {appUpdateInfo};
        m.a.a_2.c("appUpdateInfo=%s", args);
    }

    public void onUpdateResult(int resultCode) {
        switch (resultCode) {
            case Activity.RESULT_CANCELED:
                Object[] args1 = new Object[0];
                m.a.a_2.d.k("User canceled the update!", args1);
                // Cancel maps to NoUpdateState, the same as a canceled install event.
                statusLiveData.h(new NoUpdateState());
                break;

            // Other result codes, including success, change no state here; install events report
            // progress.
            case 1: // in-app update failed
                Object[] args = new Object[0];
                m.a.a_2.d.m("App update failed!", args);
                statusLiveData.h(new FailedUpdateState(1));
                break;
        }
    }

    public void startUpdate(AppUpdate appUpdate, Activity activity, int requestCode) {
        try {
            d.g.b.d.a.a.c_2 updateOptions = d.g.b.d.a.a.c_2.a(appUpdate.updateType);
            // If the options give no result the call quietly does nothing, so no activity result
            // will arrive.
            if (appUpdate.info.a(updateOptions) != null) {
                activity.startIntentSenderForResult(appUpdate.info.a(updateOptions).getIntentSender(), requestCode, null, 0, 0, 0, null);
            }
        } catch (IntentSender.SendIntentException e) {
            // A send failure is only logged; the state stays unchanged.
            m.a.a_2.d.e(e);
        }
    }

    public AppUpdater(b_2 appUpdateManager) {
        this.appUpdateManager = appUpdateManager;
    }

    @Override
    public void onCreate() {
        // Loads update info once per create; the result is handled in onAppUpdateInfoLoaded.
        r task = ((e_2) appUpdateManager).a();
        d.g.b.d.a.h.a_2 listener = this::onAppUpdateInfoLoaded;
        Executor executor = d.g.b.d.a.h.e_2.a;
        task.b.a(new d.g.b.d.a.h.g_2<>(executor, listener));
        task.d();
    }

    @Override
    public void onResume() {
        // Runs on every resume so a download that finished or an update left in progress while
        // away is noticed.
        r<d.g.b.d.a.a.a_2> task = ((e_2) appUpdateManager).a();
        d.g.b.d.a.h.c_2<d.g.b.d.a.a.a_2> listener = this::onAppUpdateInfoAvailable;
        task.c(d.g.b.d.a.h.e_2.a, listener);
    }

    @Override
    public void onStart() {
        e_2 manager = (e_2) this.appUpdateManager;
        // Both the manager and its registry are locked so add and remove cannot interleave with
        // dispatch.
        synchronized (manager) {
            d.g.b.d.a.f.c_2 registry = manager.b;
            synchronized (registry) {
                registry.a.a(4, "registerListener", new Object[0]);
                v.h(this, "Registered Play Core listener should not be null.");
                // The listener is added in onStart and removed in onStop; these calls must stay
                // paired or events reach a stopped screen.
                registry.d_5.add(this);
                registry.c();
            }
        }
    }

    @Override
    public void onStop() {
        e_2 manager = (e_2) this.appUpdateManager;
        synchronized (manager) {
            d.g.b.d.a.f.c_2 registry = manager.b;
            synchronized (registry) {
                registry.a.a(4, "unregisterListener", new Object[0]);
                v.h(this, "Unregistered Play Core listener should not be null.");
                registry.d_5.remove(this);
                registry.c();
            }
        }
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
